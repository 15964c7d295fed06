/* A stand-in for the Umeng analytics SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Page resumes and pauses are not
 * reported anywhere.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
