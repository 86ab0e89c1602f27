/*
 * Lazy singleton that backs EventNotificationManager's event storage with EventNotificationDao,
 * forwarding each call to the DAO instance obtained with argument 1.
 */
package com.sybelio.teacher.data;

import com.sybelio.app.EventNotificationManager;
import com.sybelio.teacher.module.cache.EventNotificationDao;

import java.util.List;

public class ModuleDataProvider
    implements EventNotificationManager.EventStorage
{

    private ModuleDataProvider()
    {
    }

    public static ModuleDataProvider getInstance()
    {
        if(instance == null)
            instance = new ModuleDataProvider();
        return instance;
    }

    @Override
    public boolean isCached(int i)
    {
        // Deletes the event with this id through the DAO and returns the DAO's boolean result.
        return EventNotificationDao.getInstance(1).deleteEvent(i);
    }

    @Override
    public List<EventNotificationManager.Event> readAllEvents()
    {
        return EventNotificationDao.getInstance(1).queryAllEvents();
    }

    @Override
    public long writeEvent(int i, String s)
    {
        return EventNotificationDao.getInstance(1).insertEvent(i, s);
    }

    @Override
    public void clearStorage()
    {
        // Clears through the DAO's static clearAll rather than the instance used above.
        EventNotificationDao.clearAll();
    }

    private static ModuleDataProvider instance = null;

}
