/*
 * Stand-in for the renderscript support library (android.support.v8.renderscript), which ships
 * with the Android SDK build tools and is not served by Maven Central. Only the members that
 * BlurUtil calls; the blur runs in plain Java on the calling thread.
 */
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that the other objects are made with; it holds nothing here.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context ctx) {
        return new RenderScript();
    }

    /**
     * Does nothing here; the library's destroy releases the context.
     */
    public void destroy() {
    }
}
