/*
 * Checks PreferenceUtil as a store of values keyed by preference file name and by key. AppContext
 * and PreferenceUtil are both initialised with the application before any read or write. A value
 * written in one file is not seen in another. Values can be removed one key at a time or by
 * clearing the whole file.
 */
package com.sybelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {
    @Test
    public void valuesAreKeptPerPreferenceFileAndKey() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        assertSame(app, AppContext.getContext());

        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "42");
        PreferenceUtil.putValue("shared_preferences_set", "msg_last_time", 7L);
        assertEquals("42", PreferenceUtil.getString("shared_preferences_set", "login_user_id", ""));
        // The same key looked up in a file named other returns the default, so the files do not
        // share keys.
        assertEquals("", PreferenceUtil.getString("other", "login_user_id", ""));
        assertEquals(7L, PreferenceUtil.getLong("shared_preferences_set", "msg_last_time", 0));

        // Calling putValue with no value removes the key: afterwards contains is false and
        // getValue returns its null default.
        PreferenceUtil.putValue("shared_preferences_set", "login_user_id");
        assertFalse(PreferenceUtil.contains("shared_preferences_set", "login_user_id"));
        assertNull(PreferenceUtil.getValue("shared_preferences_set", "login_user_id", null));
        PreferenceUtil.clear("shared_preferences_set");
        assertFalse(PreferenceUtil.contains("shared_preferences_set", "msg_last_time"));
    }
}
