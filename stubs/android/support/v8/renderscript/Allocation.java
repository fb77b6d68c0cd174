/*
 * Stand-in for the renderscript support library (android.support.v8.renderscript), which ships
 * with the Android SDK build tools and is not served by Maven Central. Only the members that
 * BlurUtil calls.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * A copy of an ARGB_8888 bitmap's pixels as four bytes a pixel, in the bitmap's own (premultiplied)
 * byte order, as renderscript's U8_4 allocations hold them.
 */
public class Allocation {

    final int width;
    final int height;
    final byte[] data;

    private Allocation(int width, int height) {
        this.width = width;
        this.height = height;
        this.data = new byte[width * height * 4];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation allocation = new Allocation(b.getWidth(), b.getHeight());
        b.copyPixelsToBuffer(ByteBuffer.wrap(allocation.data));
        return allocation;
    }

    public void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
