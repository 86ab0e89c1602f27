package com.sybelio.teacher.bean;

import java.io.Serializable;

/**
 * A notification the chat web page publishes; it travels as the payload of event 5002, and its
 * receivers act on the event alone.
 */
public class ChatNotifyInfo implements Serializable {
}
