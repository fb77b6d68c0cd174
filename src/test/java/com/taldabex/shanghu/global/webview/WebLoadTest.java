/*
 * Checks how WebActivity loads its URL and drives its title bar. It covers the headers and user
 * agent it loads with, and the progress bar and title fed by the WebView clients. It also covers
 * back and close handling through the history, the width added to picture URLs, and schemes handed
 * to other apps. Pages are built through WebPage, and the WebView client callbacks are called by
 * hand.
 */
package com.taldabex.shanghu.global.webview;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taldabex.shanghu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebLoadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(WebPage p, int id) {
        return ((TextView) p.activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the View visibility constant, which the tests compare with View.VISIBLE and
     * View.GONE.
     */
    private static int shown(WebPage p, int id) {
        return p.activity.findViewById(id).getVisibility();
    }

    /** The page loads, shows its progress and titles; back walks the history, then closes. */
    @Test
    public void loadsWithAgentAndHeadersAndWalksBackThroughTitles() {
        WebPage p = new WebPage("https://shop.example/a");
        WebView view = p.view;
        assertEquals("https://shop.example/a", p.web.getLastLoadedUrl());
        assertEquals("com.taldabex.shanghu", p.web.getLastAdditionalHttpHeaders().get("X-Requested-With"));
        assertEquals("android", p.web.getLastAdditionalHttpHeaders().get("qdPlatform"));
        assertTrue(view.getSettings().getUserAgentString().endsWith("/qd-app-1.2.0-android"));

        // Each page pushes a history entry and runs one load cycle by hand; the progress bar shows
        // from onPageStarted until onPageFinished.
        for (String page : new String[]{"a", "b"}) {
            p.web.pushEntryToHistory("https://shop.example/" + page);
            p.web.getWebViewClient().onPageStarted(view, page, null);
            assertEquals(View.VISIBLE, shown(p, R.id.web_progress));
            p.web.getWebChromeClient().onProgressChanged(view, 60);
            p.web.getWebChromeClient().onReceivedTitle(view, "Page " + page);
            p.web.getWebViewClient().onPageFinished(view, page);
            assertEquals(View.GONE, shown(p, R.id.web_progress));
        }
        assertEquals("Page b", text(p, R.id.title_txt));
        assertEquals(View.GONE, shown(p, R.id.close_btn));

        // Back goes one step back in the history. The title is expected to return to Page a with
        // no new onReceivedTitle, and close becomes visible.
        p.activity.findViewById(R.id.back_btn).performClick();
        assertEquals("Page a", text(p, R.id.title_txt));
        assertEquals(View.VISIBLE, shown(p, R.id.close_btn));
        assertFalse(p.activity.isFinishing());
        // At the first entry there is nothing to go back to, so back finishes the activity.
        p.activity.onBackPressed();
        assertTrue(p.activity.isFinishing());
    }

    @Test
    public void closeButtonCloses() {
        WebPage p = new WebPage("http://shop.example/a");
        p.web.pushEntryToHistory("http://shop.example/a");
        p.web.pushEntryToHistory("http://shop.example/b");
        // Close finishes the activity even when there is a page to go back to.
        p.activity.findViewById(R.id.close_btn).performClick();
        assertTrue(p.activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-xhdpi")
    public void pictureUrlGetsTheScreenWidth() {
        // Only URLs containing qiniu:taldabex get imageView2/2/w/<width>, joined with ? when there
        // is no query and with & after an existing one; other URLs load as given.
        assertEquals("https://cdn.example/qiniu:taldabex/1.jpg?imageView2/2/w/360",
                new WebPage("https://cdn.example/qiniu:taldabex/1.jpg").web.getLastLoadedUrl());
        assertEquals("http://cdn.example/qiniu:taldabex/1.jpg?v=2&imageView2/2/w/360",
                new WebPage("http://cdn.example/qiniu:taldabex/1.jpg?v=2").web.getLastLoadedUrl());
        assertEquals("https://cdn.example/1.jpg", new WebPage("https://cdn.example/1.jpg").web.getLastLoadedUrl());
    }

    @Test
    public void otherSchemeGoesToTheSystemAndCloses() {
        // With checkActivities on, starting an intent that nothing resolves throws instead of
        // passing silently, so the weixin intent is registered to resolve.
        shadowOf(app).checkActivities(true);
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new ActivityInfo();
        wallet.activityInfo.packageName = "com.wallet";
        wallet.activityInfo.name = "Pay";
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://pay?id=1"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pay, wallet);

        // The weixin URL is handed to the system as a VIEW intent, the activity finishes, and the
        // WebView never loads it.
        WebPage p = new WebPage("weixin://pay?id=1");
        assertEquals(pay.getData(), shadowOf(p.activity).getNextStartedActivity().getData());
        assertTrue(p.activity.isFinishing());
        assertNull(p.web.getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());

        // Nothing resolves alipays here, so the page finishes with the uninstall_alipay toast.
        WebPage ali = new WebPage("alipays://platformapi/startapp");
        assertTrue(ali.activity.isFinishing());
        assertEquals(app.getString(R.string.uninstall_alipay), ShadowToast.getTextOfLatestToast());
    }
}
