/*
 * Stand-in for the renderscript support library (android.support.v8.renderscript), which ships
 * with the Android SDK build tools and is not served by Maven Central. Only the members that
 * BlurUtil calls.
 */
package android.support.v8.renderscript;

/**
 * Type of one cell of an allocation; only U8_4 (four unsigned bytes, an ARGB_8888 pixel) exists.
 */
public class Element {

    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
