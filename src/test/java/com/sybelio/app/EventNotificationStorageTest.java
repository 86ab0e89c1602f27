/*
 * Runs EventNotificationManager on a database-backed EventDatabaseStorage and reads the stored
 * rows back after each dispatch. A New event with a count stores New. A later Null event for the
 * same code overwrites it to Null instead of leaving New. clearCache empties the table.
 */
package com.sybelio.app;

import static org.junit.Assert.assertEquals;

import com.sybelio.app.EventNotificationManager.Event;
import com.sybelio.app.EventNotificationManager.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventNotificationStorageTest {

    /** A red dot that is raised and then cleared must come back cleared after a restart. */
    @Test
    public void clearedEventIsStoredCleared() {
        EventDatabaseStorage storage = new EventDatabaseStorage(RuntimeEnvironment.getApplication());
        EventNotificationManager.init(storage);

        EventNotificationManager.dispatchEvent(new Event(2001, EventType.New, Integer.valueOf(3)));
        assertEquals(EventType.New, storedType(storage, 2001));

        EventNotificationManager.dispatchEvent(new Event(2001, EventType.Null));
        assertEquals(EventType.Null, storedType(storage, 2001));

        EventNotificationManager.clearCache();
        assertEquals(0, storage.readAllEvents().size());
    }

    /**
     * Returns the type of the first stored event with this code, or null when none matches.
     */
    private static EventType storedType(EventDatabaseStorage storage, int code) {
        List<Event> events = storage.readAllEvents();
        for (Event event : events) {
            if (event.code == code) {
                return event.type;
            }
        }
        return null;
    }
}
