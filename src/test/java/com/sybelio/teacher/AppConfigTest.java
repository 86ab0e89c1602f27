/*
 * Checks AppConfig's server selection. While the app is debuggable, SERVER_CUSTOM takes the
 * address typed into preferences and splits it into base URL, host with port and scheme. The
 * stored setting_server choice is honoured on rebuild. Clearing the debuggable flag forces prod
 * whatever is stored.
 */
package com.sybelio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void aTypedAddressIsUsedOnlyWhileTheBuildMaySwitchServers() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        // The flag is set on the shared ApplicationInfo that AppConfig reads when deciding whether
        // servers may be switched.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        PreferenceUtil.putString("shared_preferences_set", "middle_network_address", "http://127.0.0.1:18080/");
        AppConfig.switchServer(AppConfig.SERVER_CUSTOM);
        assertEquals("http://127.0.0.1:18080", AppConfig.baseUrl);
        assertEquals("127.0.0.1:18080", AppConfig.hostWithPort);
        assertEquals("http", AppConfig.urlScheme);
        assertTrue(AppConfig.isTestMode());

        // The stored choice survives a restart of the config.
        AppConfig.switchServer(AppConfig.SERVER_PROD);
        PreferenceUtil.putInt("shared_preferences_set", "setting_server", AppConfig.SERVER_CUSTOM);
        // rebuildBaseUrl reads setting_server back from preferences. API_BASE_URL keeps the
        // trailing slash as typed.
        AppConfig.rebuildBaseUrl();
        assertEquals("http://127.0.0.1:18080/", AppConfig.API_BASE_URL);

        // A release build always talks to prod.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        AppConfig.rebuildBaseUrl();
        assertEquals("prod", AppConfig.serverType);
        assertFalse(AppConfig.isTestMode());
        assertFalse(AppConfig.baseUrl.contains("127.0.0.1"));
    }
}
