// Stand-in for React Native's BaseActivityEventListener (no JS host runs in this build): hears the activity results the host passes on.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityEventListener {

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
