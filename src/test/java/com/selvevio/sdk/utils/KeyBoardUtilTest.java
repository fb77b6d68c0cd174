/*
 * Checks that KeyBoardUtil shows and hides the soft keyboard for a focused EditText, as seen
 * through Robolectric's InputMethodManager shadow.
 */
package com.selvevio.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyBoardUtilTest {

    @Test
    public void showsAndHidesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        // The field is focused first, because the keyboard is shown for the focused view.
        editText.requestFocus();
        // The shadow records whether soft input is currently visible.
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));

        KeyBoardUtil.showKeyBoard(activity, editText);
        assertTrue(imm.isSoftInputVisible());
        KeyBoardUtil.hideKeyBoard(activity, editText);
        assertFalse(imm.isSoftInputVisible());
    }
}
