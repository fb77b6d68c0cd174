/*
 * Takes two screenshots of MainActivity: target/splash.png after one second, while the splash is
 * still up, and target/start.png after the JS side reports ready and three more seconds have
 * passed. The target folder must already exist, because write opens the files without creating
 * their parent.
 */
package com.taldabex.shanghu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taldabex.shanghu.business.react.module.SHRCTAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (kept out of the default test run by its name): launches MainActivity
 * as Android does, plays JS as far as its reactReady call, runs the clock past the splash and writes
 * a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of clock lets the splash lay out and draw before the first screenshot.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        write(activity.getWindow().getDecorView(), new File("target/splash.png"));
        ((SHRCTAppManager) AppTestSupport.module(activity, "SHRCTAppManager")).reactReady();
        // Three more seconds cover the splash's minimum time, which MainActivityStartTest counts
        // from start, so it is removed here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Robolectric runs the splash's fade without drawing it, so the removed splash would still
        // be drawn as a fading child: the device shows it gone once the fade has run.
        AppTestSupport.root(activity).clearDisappearingChildren();
        write(activity.getWindow().getDecorView(), new File("target/start.png"));
    }

    private static void write(View view, File file) throws Exception {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. PNG ignores the quality value
        // of 100.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
