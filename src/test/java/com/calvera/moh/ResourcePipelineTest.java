/*
 * Checks that compiled resources are usable under Robolectric, by inflating the selector layout,
 * finding two of its views by ID and reading one string resource.
 */
package com.calvera.moh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-made resource apk reaches Robolectric: a layout the code sets inflates and a string resolves. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutInflatesAndStringResolves() {
        Context context = RuntimeEnvironment.getApplication();
        // A null parent inflates the layout as a free-standing tree, so the root's own layout
        // parameters are not applied.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_selector, null);
        assertNotNull(root.findViewById(R.id.btnSubmit));
        assertNotNull((EditText) root.findViewById(R.id.editUser));
        // Compares the exact English text, so it passes only when the default-locale string table
        // is loaded.
        assertEquals("Please enter your national ID", context.getString(R.string.please_enter_nationalId));
    }
}
