package com.galvavan.frame.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class BaseFrameApplication extends Application {
    public static Context mContent ;
    @Override
    public void onCreate() {
        super.onCreate();
        // Static application context, assigned before any activity is created.
        mContent = this;
        // Push service initialised once per process with the application context.
        JPushInterface.init(this);
    }
}
