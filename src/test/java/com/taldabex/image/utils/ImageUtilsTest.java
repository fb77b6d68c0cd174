/*
 * Exercises BlurUtil and ImageUtil on real pixels: it blurs a half-red, half-blue bitmap both
 * synchronously and through a listener, then snapshots a green view into Base64 JPEG and files and
 * decodes them back. Colour checks use tolerances or specific pixels, because blurring and JPEG
 * compression both shift values.
 */
package com.taldabex.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.selvevio.sdk.framework.http3.HttpTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A 20×20 bitmap with columns 0–9 red and columns 10–19 blue; the clip limits drawColor to the
     * right half.
     */
    private static Bitmap halves(Bitmap.Config config) {
        Bitmap b = Bitmap.createBitmap(20, 20, config);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        c.clipRect(10, 0, 20, 20);
        c.drawColor(Color.BLUE);
        return b;
    }

    private static boolean isGreen(int p) {
        // A loose threshold, because JPEG compression never keeps an exact Color.GREEN.
        return Color.green(p) > 200 && Color.red(p) < 60 && Color.blue(p) < 60;
    }

    @Test
    public void blursSyncAndReturnsBlankOnBadRadius() {
        // At radius 3, pixel (0,5) lies nine columns from the blue edge and stays exactly red,
        // while (9,5) sits beside the edge and picks up some blue.
        Bitmap out = BlurUtil.blurBitmap(getApplication(), halves(Bitmap.Config.RGB_565), 3);
        assertEquals(Color.RED, out.getPixel(0, 5));
        assertTrue(Color.blue(out.getPixel(9, 5)) > 5);

        // A radius of 26 produces a bitmap whose pixel reads 0, rather than an exception.
        Bitmap bad = BlurUtil.blurBitmap(getApplication(), halves(Bitmap.Config.ARGB_8888), 26);
        assertEquals(0, bad.getPixel(0, 5));
    }

    @Test
    public void blursAsyncOnTheMainThread() throws Exception {
        AtomicReference<Bitmap> result = new AtomicReference<>();
        // The listener asserts that it runs on the main looper; the blur itself is expected to run
        // elsewhere.
        BlurUtil.blur(getApplication(), halves(Bitmap.Config.ARGB_8888), new BlurUtil.BitmapBlurListener() {
            @Override
            public void onAfterBlur(Bitmap bitmap) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result.set(bitmap);
            }
        });
        // Polls until the listener has stored a bitmap.
        HttpTestSupport.waitUntil(() -> result.get() != null);
        // Column 0 gaining more than 20 blue means the async blur reaches across at least ten
        // columns.
        assertTrue(Color.blue(result.get().getPixel(0, 5)) > 20);
    }

    @Test
    public void snapshotsViewToBase64AndFile() throws Exception {
        View view = new View(getApplication());
        view.setBackgroundColor(Color.GREEN);
        // Laying out at 8×6 gives the snapshot its size; (4,3) is a pixel well inside it.
        view.layout(0, 0, 8, 6);
        Bitmap shot = ImageUtil.getBitmapByView(view);

        byte[] jpeg = Base64.decode(ImageUtil.bitmapToBase64(shot), Base64.NO_WRAP);
        assertTrue(isGreen(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(4, 3)));

        // The directory does not exist yet. With true, saveToFile treats the first argument as a
        // directory, creates it and picks the file name.
        File dir = new File(tmp.getRoot(), "shanghu/image");
        String path = ImageUtil.saveToFile(dir.getPath(), true, shot);
        assertEquals(dir, new File(path).getParentFile());
        assertTrue(isGreen(BitmapFactory.decodeFile(path).getPixel(4, 3)));

        byte[] small = Base64.decode(ImageUtil.imgToBase64(path, 10), Base64.NO_WRAP);
        // With 10 as the argument, the 8×6 image keeps its height of 6.
        assertEquals(6, BitmapFactory.decodeByteArray(small, 0, small.length).getHeight());

        String named = new File(tmp.getRoot(), "a/shot.jpg").getPath();
        // With false, the argument is the full file path. It is returned unchanged and written
        // even though its parent folder a/ is new.
        assertEquals(named, ImageUtil.saveToFile(named, false, shot));
        assertTrue(new File(named).isFile());
    }
}
