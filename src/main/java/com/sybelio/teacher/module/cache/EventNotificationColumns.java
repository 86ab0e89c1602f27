/*
 * Holds the column names of the event notification table that EventNotificationDao reads and
 * writes.
 */
package com.sybelio.teacher.module.cache;

public class EventNotificationColumns {
    public static final String ID = "event_notification_id";
    public static final String STATUS = "event_notification_status";
}
