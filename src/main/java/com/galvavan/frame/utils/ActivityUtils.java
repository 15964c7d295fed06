package com.galvavan.frame.utils;

import android.app.Activity;
import android.content.Intent;

import com.galvavan.frame.R$anim;

public class ActivityUtils {

    /**
     * Starts the screen, sliding it in from the right.
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R$anim.slide_in_from_right, R$anim.slide_out_from_left);
    }
}
