/*
 * Stores the application instance as a static context and initialises JPush when the application
 * is created.
 */
package com.galvavan.frame.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class BaseFrameApplication extends Application {
    public static Context mContext ;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        JPushInterface.init(this);
    }
}
