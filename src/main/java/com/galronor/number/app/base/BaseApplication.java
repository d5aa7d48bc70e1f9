/*
 * Keeps the running Application in a static field and, at startup, initializes the Baidu map SDK,
 * CacheManager, SPUtil and DeviceUtils with it. Until onCreate has run, the static accessors
 * return null and getCacheDirFile throws.
 */
package com.galronor.number.app.base;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.galronor.number.app.utils.CacheManager;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.SPUtil;

import java.io.File;

public class BaseApplication extends Application {


    private static BaseApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers run, so any of them that reads the static accessors
        // gets this instance.
        mApplication = this ;

        SDKInitializer.initialize(this);

        CacheManager.getInstance().init(this);

        SPUtil.getInstance().init(this);

        DeviceUtils.init(this);

    }

    public static Context getContext(){
        return mApplication;
    }

    public static BaseApplication getInstance(){
        return mApplication;
    }

    public static File getCacheDirFile(){
        return mApplication.getCacheDir();
    }
}
