/*
 * Exercises the JSON string API of H5LocalStorageHandler. Each call takes a namespace/key/value
 * object and returns a JSON object holding success and either value or errCode and errMsg. setUp
 * wipes all stored rows through H5DataDao so values from one test never show up in another.
 */
package com.sybelio.library.storage4h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.utils.AppContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5LocalStorageHandlerTest {
    private final H5LocalStorageHandler storage = new H5LocalStorageHandler();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        H5DataDao.clearAll();
    }

    /**
     * With a null value the value key is left out entirely rather than set to JSON null, which is
     * what the failing-set test relies on.
     */
    private static String item(String namespace, String key, String value) throws Exception {
        JSONObject json = new JSONObject().put("namespace", namespace).put("key", key);
        if (value != null) {
            json.put("value", value);
        }
        return json.toString();
    }

    @Test
    public void pageValuesAreKeptPerNamespaceAndClearedByNamespace() throws Exception {
        assertTrue(new JSONObject(storage.localStorageSet(item("hw", "page", "3"))).getBoolean("success"));
        storage.localStorageSet(item("hw", "score", "90"));
        storage.localStorageSet(item("hwx", "page", "8"));
        // A second set for the same namespace and key must replace "3" with "4".
        storage.localStorageSet(item("hw", "page", "4"));

        assertEquals("4", new JSONObject(storage.localStorageGet(item("hw", "page", null))).getString("value"));

        // Only the namespace matters for a clear: both hw keys go, while the similarly named hwx
        // keeps its page.
        storage.localStorageClear(item("hw", "", null));
        JSONObject cleared = new JSONObject(storage.localStorageGet(item("hw", "score", null)));
        assertTrue(cleared.getBoolean("success"));
        // A key that is not found still reports success, with an empty string as its value.
        assertEquals("", cleared.getString("value"));
        assertEquals("8", new JSONObject(storage.localStorageGet(item("hwx", "page", null))).getString("value"));

        assertTrue(new JSONObject(storage.localStorageRemove(item("hwx", "page", null))).getBoolean("success"));
        assertEquals("", new JSONObject(storage.localStorageGet(item("hwx", "page", null))).getString("value"));
    }

    @Test
    public void aSetWithoutValueFailsWithItsErrorCode() throws Exception {
        // A set without a value must fail with errCode 30400 and the fixed errMsg checked below.
        JSONObject result = new JSONObject(storage.localStorageSet(item("hw", "page", null)));
        assertEquals(false, result.getBoolean("success"));
        assertEquals("30400", result.getString("errCode"));
        assertEquals("保存数据失败", result.getString("errMsg"));
    }
}
