/*
 * Checks that EventCenter delivers events by code. sendEvent posts to the main looper, while
 * dispatch calls listeners at once. A listener added twice is called once, and a listener may
 * unregister itself in the middle of a dispatch. EventBus and EventDispatcher registrations land
 * in the same table. Listeners record code and data as strings in received, and tearDown clears
 * the centre so no registration carries into the next test.
 */
package com.sybelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.sybelio.event.EventBus;
import com.sybelio.event.EventDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {
    private final List<Object> received = new ArrayList<Object>();
    private final EventCenter.EventListener listener = new EventCenter.EventListener() {
        @Override
        public void onEvent(EventCenter.Event evt) {
            received.add(evt.code + ":" + evt.data);
        }
    };

    @After
    public void tearDown() {
        EventCenter.clear();
    }

    @Test
    public void postedEventsReachListenersOfTheirCodeOnTheMainLooper() {
        EventCenter.init();
        EventCenter.addEventListener(1001, listener);
        // The same listener is added for 1001 through both methods; the single entry after idling
        // shows it is called only once.
        EventCenter.register(1001, listener);
        EventCenter.register(1002, listener);

        EventCenter.sendEvent(new EventCenter.Event(1001, "cart"));
        // sendEvent only posts, so nothing arrives until the main looper runs.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("1001:cart", received.get(0));

        EventCenter.removeListener(1001, listener);
        // dispatch delivers without idling. After removeListener, 1001 reaches no one, and an
        // Event built from a code alone carries null data, as the 1002:null entry shows.
        EventCenter.dispatch(new EventCenter.Event(1001));
        EventCenter.dispatch(new EventCenter.Event(1002));
        assertEquals(2, received.size());
        assertEquals("1002:null", received.get(1));
    }

    @Test
    public void aListenerMayUnregisterItselfWhileBeingCalled() {
        EventCenter.register(7, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event evt) {
                EventCenter.unregister(7, this);
                received.add("first");
            }
        });
        EventCenter.register(7, listener);
        EventCenter.dispatch(new EventCenter.Event(7));
        EventCenter.dispatch(new EventCenter.Event(7));
        // The first dispatch calls both listeners and the second only the one that stayed: 2 + 1 =
        // 3. Removing a listener during dispatch therefore neither skips the other listener nor
        // throws.
        assertEquals(3, received.size());
    }

    @Test
    public void eventBusAndDispatcherListenersShareTheOneCentre() {
        EventBus.BusListener bus = new EventBus.BusListener() {
            @Override
            public void onEventReceived(EventBus.BusEvent event) {
                received.add("bus " + event.code + ":" + event.data);
            }
        };
        EventDispatcher.DataEventListener data = new EventDispatcher.DataEventListener() {
            @Override
            public void onDataEventReceived(EventDispatcher.DataEvent event) {
                received.add("data " + event.id + ":" + event.status);
            }
        };
        EventBus.register(5003, bus);
        EventDispatcher.addListener(2001, data);
        EventCenter.dispatch(new EventCenter.Event(5003, "title"));
        // A DataEvent goes through the same dispatch method and reaches the EventDispatcher
        // listener with its status.
        EventCenter.dispatch(new EventDispatcher.DataEvent(2001, EventDispatcher.ResultStatus.Null));
        EventBus.unregister(5003, bus);
        EventDispatcher.removeListener(2001, data);
        EventCenter.dispatch(new EventCenter.Event(5003));
        EventCenter.dispatch(new EventCenter.Event(2001));
        // The two dispatches made after unregistering add nothing.
        assertEquals(2, received.size());
        assertEquals("bus 5003:title", received.get(0));
        assertEquals("data 2001:Null", received.get(1));
    }
}
