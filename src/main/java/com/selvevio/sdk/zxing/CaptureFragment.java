package com.selvevio.sdk.zxing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selvevio.sdk.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Camera preview that reads codes with zxing, frame by frame on the main thread. After a code is
 * reported nothing more is reported until continuePreview(). getCodeFormImage() reads the code in
 * a picture picked from the album instead.
 * The camera is opened when the preview surface is created and released when it is destroyed.
 */
public class CaptureFragment extends Fragment {

    private static final int REQUEST_CODE_ALBUM = 1;
    /** Album pictures are sampled down by powers of two until their longer side is at most this. */
    private static final int MAX_PICTURE_SIDE = 1024;

    private final MultiFormatReader reader = new MultiFormatReader();
    private CaptureActivityOfResult captureActivityOfResult;
    private View viewfinderView;
    private Camera camera;
    private Camera.Size previewSize;
    /** True from a reported code until continuePreview(). */
    private boolean waiting;

    public void setCaptureActivityOfResult(CaptureActivityOfResult captureActivityOfResult) {
        this.captureActivityOfResult = captureActivityOfResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        SurfaceView previewView = new SurfaceView(getActivity());
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                openCamera(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                closeCamera();
            }
        });
        // A square frame in the middle to aim with, the area around it dimmed
        viewfinderView = new View(getActivity()) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                int width = getWidth();
                int height = getHeight();
                int side = Math.min(width, height) * 2 / 3;
                int left = (width - side) / 2;
                int top = (height - side) / 2;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x99000000);
                canvas.drawRect(0, 0, width, top, paint);
                canvas.drawRect(0, top + side, width, height, paint);
                canvas.drawRect(0, top, left, top + side, paint);
                canvas.drawRect(left + side, top, width, top + side, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                paint.setColor(Color.GREEN);
                canvas.drawRect(left, top, left + side, top + side, paint);
            }
        };
        layout.addView(previewView);
        layout.addView(viewfinderView);
        return layout;
    }

    /**
     * Redraws the viewfinder frame.
     */
    public void drawViewfinder() {
        viewfinderView.invalidate();
    }

    /**
     * Reports camera frames again after a code has been reported.
     */
    public void continuePreview() {
        waiting = false;
    }

    /**
     * Lets the user pick a picture from the album; onActivityResult reads the code in it.
     */
    public void getCodeFormImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = loadPicture(data.getData());
            if (bitmap == null || !decode(rgbSource(bitmap))) {
                Toast.makeText(getActivity(), "未识别到二维码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openCamera(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
        camera = Camera.open(0);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            LogUtil.e("camera preview display: %s", e);
            closeCamera();
            return;
        }
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        Camera.Parameters parameters = camera.getParameters();
        // Codes are held close to the lens: keep focusing where the camera can
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        previewSize = parameters.getPreviewSize();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The frame is NV21: its first width * height bytes are the luminance
                if (!waiting) {
                    decode(new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                            0, 0, previewSize.width, previewSize.height, false));
                }
            }
        });
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Reports the code found in source and returns true, or returns false when there is none.
     */
    private boolean decode(LuminanceSource source) {
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return false;
        }
        waiting = true;
        captureActivityOfResult.getScanCodeResult(result.getText(), result.getTimestamp(), result.getBarcodeFormat().toString());
        return true;
    }

    private static LuminanceSource rgbSource(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    /**
     * Decodes the picture, sampled down so that a large photo fits in memory; null when it is no
     * picture or cannot be read.
     */
    private Bitmap loadPicture(Uri uri) {
        ContentResolver resolver = getActivity().getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
                options.inSampleSize *= 2;
            }
            in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            LogUtil.e("album picture %s: %s", uri, e);
            return null;
        }
    }
}
