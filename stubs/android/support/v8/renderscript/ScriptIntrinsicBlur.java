/*
 * Stand-in for the renderscript support library (android.support.v8.renderscript), which ships
 * with the Android SDK build tools and is not served by Maven Central. Only the members that
 * BlurUtil calls; the blur is a real Gaussian blur computed in Java.
 */
package android.support.v8.renderscript;

/**
 * Gaussian blur of each of the four channels, with edge pixels repeated past the border.
 */
public class ScriptIntrinsicBlur {

    private float radius = 5.0f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here; the library's create throws for elements other than U8 or U8_4.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * @param radius greater than 0 and at most 25, as renderscript accepts
     */
    public void setRadius(float radius) {
        // Throws IllegalArgumentException here, where the library throws
        // RSIllegalArgumentException, which is not an IllegalArgumentException.
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    /**
     * Blurs the input into aout, which has the input's size.
     */
    public void forEach(Allocation aout) {
        int r = (int) Math.ceil(radius);
        float[] kernel = kernel(r);
        int w = input.width;
        int h = input.height;
        float[] rows = new float[w * h * 4];
        // Horizontal pass into rows, then vertical pass into aout.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int sx = Math.min(w - 1, Math.max(0, x + k));
                        sum += kernel[k + r] * (input.data[(y * w + sx) * 4 + c] & 0xff);
                    }
                    rows[(y * w + x) * 4 + c] = sum;
                }
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int k = -r; k <= r; k++) {
                        int sy = Math.min(h - 1, Math.max(0, y + k));
                        sum += kernel[k + r] * rows[(sy * w + x) * 4 + c];
                    }
                    aout.data[(y * w + x) * 4 + c] = (byte) Math.min(255, Math.round(sum));
                }
            }
        }
    }

    /**
     * Normalised Gaussian weights for offsets -r..r, sigma as renderscript derives it from the
     * radius.
     */
    private float[] kernel(int r) {
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * r + 1];
        float total = 0;
        for (int k = -r; k <= r; k++) {
            kernel[k + r] = (float) Math.exp(-(k * k) / (2 * sigma * sigma));
            total += kernel[k + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        return kernel;
    }
}
