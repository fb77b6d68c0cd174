/*
 * Blurs bitmaps with RenderScript's intrinsic blur: blurBitmap does the work synchronously, and
 * both blur overloads wrap it in a BlurAsyncTask that runs it on a background thread and hands the
 * result to a BitmapBlurListener. Each call creates and destroys its own RenderScript context, so
 * nothing is shared between calls. The blurred output is always a new ARGB_8888 bitmap.
 */
package com.taldabex.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class BlurUtil{

    /**
     * blur bitmap
     *
     * @param mContext           context
     * @param bkg                需要blur的bitmap
     * @param bitmapBlurListener blur之后的回调
     */
    public static void blur(Context mContext, Bitmap bkg, BitmapBlurListener bitmapBlurListener) {
        // Uses the default radius of 25; the result arrives on the main thread through the
        // listener.
        BlurAsyncTask task = new BlurAsyncTask(mContext, bitmapBlurListener);
        task.execute(bkg);
    }
    /**
     * blur bitmap
     *
     * @param mContext           context
     * @param bkg                需要blur的bitmap
     * @param bitmapBlurListener blur之后的回调
     * @param radius             模糊半径
     */
    public static void blur(Context mContext, Bitmap bkg, BitmapBlurListener bitmapBlurListener, float radius) {
        BlurAsyncTask task = new BlurAsyncTask(mContext, bitmapBlurListener,radius);
        task.execute(bkg);
    }

    /**
     * blur a bitmap
     *
     * @param context context
     * @param image   the bitmap need to blur
     * @param radius  模糊半径
     * @return blured bitmap
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float radius) {

        // The U8_4 element expects four bytes per pixel, so an RGB_565 input is first copied to a
        // mutable ARGB_8888 bitmap; other configs are used as given.
        Bitmap inputBitmap = (image.getConfig() == Bitmap.Config.RGB_565) ? convertRGB565toARGB888(image)
                : image;
        // The result goes into a new bitmap of the input's size; if any RenderScript step throws,
        // the stack trace is printed and this bitmap is returned without blurred pixels copied in.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap
                .getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs,
                    Element.U8_4(rs));
            Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25.
            blurScript.setRadius(radius);
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);
            allOut.copyTo(outputBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Destroying the context releases the script and allocations made with it too.
            if (rs != null) rs.destroy();
        }


        return outputBitmap;
    }

    private static Bitmap convertRGB565toARGB888(Bitmap img) {
        return img.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Need to blur bitmap's callback
     */
    public interface BitmapBlurListener {
        /**
         * blur result
         *
         * @param bitmap the blured bitmap
         */
        void onAfterBlur(Bitmap bitmap);
    }

    private  static class BlurAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private Context ctx;
        private BitmapBlurListener bitmapBlurListener;
        private float radius;
        /**
         * 25 is the largest radius the blur script accepts.
         */
        private static final float DefaultRadius=25.0f;

        public BlurAsyncTask(Context context, BitmapBlurListener bitmapBlurListener) {
            this.ctx = context;
            this.bitmapBlurListener = bitmapBlurListener;
            this.radius=DefaultRadius;
        }
        public BlurAsyncTask(Context context, BitmapBlurListener bitmapBlurListener,float radius) {
            this.ctx = context;
            this.bitmapBlurListener = bitmapBlurListener;
            this.radius=radius;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // Only the first bitmap passed to execute is blurred; the elapsed milliseconds are
            // logged.
            Bitmap bkg = params[0];
            long ms = System.currentTimeMillis();
            Bitmap outputBitmap = blurBitmap(ctx, bkg, radius);
            Log.e("blur", "cost " + (System.currentTimeMillis() - ms) + "ms");
            return outputBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; with a null listener the result is dropped.
            if (bitmapBlurListener != null)
                bitmapBlurListener.onAfterBlur(bitmap);
            super.onPostExecute(bitmap);
        }
    }

}
