/*
 * Logger buffers saved entries per log name, and flush writes each buffer as a JSON array file in
 * the log directory, with the empty name filed under LogConfig.DEFAULT_LOG_NAME. The test saves
 * two default entries and one under another name, flushes, then checks the file count per name,
 * entry order and registration of the new name.
 */
package com.sybelio.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybelio.log.callback.LogCallback;
import com.sybelio.utils.FileUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void savedLogsAreFlushedAsOneJsonArrayFilePerLogName() throws Exception {
        final boolean[] flushed = {false};
        Logger.saveLog("", "{\"module\":\"a\"}");
        Logger.saveLog("", "{\"module\":\"b\"}");
        Logger.saveLog("teacher#normal", "{\"module\":\"c\"}");
        Logger.flush(new LogCallback() {
            @Override
            public void onFlushed(boolean success) {
                flushed[0] = success;
            }
        });
        // The flag is checked without idling, so flush must call its callback before returning.
        assertTrue(flushed[0]);

        String dir = Logger.getLogDir().getPath();
        List<String> defaults = FileUtils.getFilePaths(dir, "." + LogConfig.DEFAULT_LOG_NAME);
        assertEquals(1, defaults.size());
        JSONArray array = new JSONArray(FileUtils.readFile(defaults.get(0)));
        assertEquals(2, array.length());
        // Entries keep the order in which they were saved: "b" comes second.
        assertEquals("b", array.getJSONObject(1).getString("module"));
        assertEquals(1, FileUtils.getFilePaths(dir, ".teacher#normal").size());
        assertTrue(LogConfig.getLogNames().contains("teacher#normal"));

        // A flush with nothing buffered and a null callback must add no file, leaving the two
        // already written.
        Logger.flush(null);
        assertEquals(2, FileUtils.getFilePaths(dir, "").size());
    }
}
