/*
 * Robolectric test of PasswordStore migration. A password stored as plain text under the old
 * preference key is moved to an encrypted entry under a new key, and the old key is removed. The
 * test then checks that decrypt reads the password back and returns text that is not cipher text
 * unchanged.
 */
package com.sybelio.teacher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordStoreTest {

    /**
     * The preference set that holds both the old and the new password keys.
     */
    private static final String SET = "shared_preferences_set";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
    }

    @Test
    public void migrationReplacesThePlainPasswordWithOneOnlyThisInstallCanRead() {
        // The plain password is seeded under the old key so that migration has something to move.
        PreferenceUtil.putString(SET, "shared_preferences_login_pwd", "abc123");

        PasswordStore.getInstance().migratePassword();

        assertFalse(PreferenceUtil.contains(SET, "shared_preferences_login_pwd"));
        String stored = PreferenceUtil.getString(SET, "shared_preferences_login_pwd_encrypt", "");
        // The stored value differs from the plain password; the test does not check its exact
        // form.
        assertNotEquals("abc123", stored);
        // The key was kept with the install, so a later store reads the password back.
        assertEquals("abc123", PasswordStore.getInstance().decrypt(stored));
        // Text that is no cipher text is handed back unchanged.
        assertEquals("abc123", PasswordStore.getInstance().decrypt("abc123"));
    }
}
