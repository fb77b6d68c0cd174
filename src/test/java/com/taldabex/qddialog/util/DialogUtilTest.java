/*
 * Checks DialogUtil's three dialog helpers on a live FragmentActivity: a progress HUD whose label
 * can change, a confirm dialog whose positive button calls the listener and closes it, and an
 * action sheet that reports item, cancel and dismiss events. Each test finds buttons and labels by
 * text inside the latest dialog's decor view and clicks them. It then idles the main looper so
 * posted dismissals and callbacks run before it asserts.
 */
package com.taldabex.qddialog.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * JUnit creates a fresh instance per test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static TextView find(View view, String text) {
        // Only shown TextViews match, which lets the test prove that a replaced label is no longer
        // on screen.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View decor() {
        // Always the most recently shown dialog, so each test inspects the dialog it just opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void loadingShowsLabelUpdatesItAndDismisses() {
        KProgressHUD hud = DialogUtil.showLoading(activity, "加载中");
        assertTrue(hud.isShowing());
        assertNotNull(find(decor(), "加载中"));

        hud.setLabel("上传中");
        assertNotNull(find(decor(), "上传中"));
        // After setLabel, the old text must no longer be visible anywhere in the HUD.
        assertNull(find(decor(), "加载中"));

        hud.dismiss();
        // Dismissal completes through posted work, so the looper is idled before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hud.isShowing());
    }

    @Test
    public void confirmShowsTextAndPositiveCallsListener() {
        final List<ColorDialog> clicked = new ArrayList<>();
        // Title, message and positive listener; the test checks that a cancel button is also
        // shown.
        ColorDialog dialog = DialogUtil.showConfirm(activity, "提示", "10086", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog d) {
                clicked.add(d);
            }
        });
        assertTrue(dialog.isShowing());
        assertNotNull(find(decor(), "提示"));
        assertNotNull(find(decor(), "10086"));
        assertNotNull(find(decor(), "取消"));

        find(decor(), "确定").performClick();
        // Lets posted click handling and dismissal run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicked.size());
        // The listener runs exactly once and receives the dialog that showActionSheet's sibling
        // returned, and the dialog closes afterwards.
        assertEquals(dialog, clicked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetReportsItemsCancelAndDismiss() {
        final List<String> events = new ArrayList<>();
        // Item indexes follow the array, so 图库 is 0 and 拍照 is 1.
        ActionSheet sheet = DialogUtil.showActionSheet(activity, new String[]{"图库", "拍照"}, false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet s, int index) {
                        events.add("item" + index);
                    }
                }, "取消", new ActionSheet.CancelClickListener() {
                    @Override
                    public void onCancelClick(ActionSheet s) {
                        events.add("cancel");
                    }
                }, new ActionSheet.DismissListener() {
                    @Override
                    public void onDismiss(ActionSheet s) {
                        events.add("dismiss");
                    }
                }, false);
        assertTrue(sheet.isShowing());

        // Clicks in the order 1, 0 and then cancel, to show that the log keeps click order.
        find(decor(), "拍照").performClick();
        find(decor(), "图库").performClick();
        find(decor(), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With these arguments, neither item nor cancel clicks close the sheet; they only report.
        assertTrue(sheet.isShowing());

        // Only an explicit dismiss fires the dismiss listener, which adds the final entry to the
        // log.
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        assertEquals("[item1, item0, cancel, dismiss]", events.toString());
    }
}
