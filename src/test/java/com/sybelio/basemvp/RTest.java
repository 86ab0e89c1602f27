/*
 * Inflates a layout through this package's R class and checks that a view id, a string resource
 * and a layout id shared with the recordengine R class all resolve to the linked resources.
 */
package com.sybelio.basemvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void handWrittenIdsFindTheLinkedResources() {
        View dialog = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.framework_update_progress_dialog, null);
        assertNotNull(dialog.findViewById(R.id.framework_listendown_progressBar));
        assertEquals("更新失败", RuntimeEnvironment.getApplication().getString(R.string.framework_update_fail));
        // Both R classes must give the same number for this layout.
        assertEquals(R.layout.framework_update_notify, com.sybelio.library.recordengine.R.layout.framework_update_notify);
    }
}
