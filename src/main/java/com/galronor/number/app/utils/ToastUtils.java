/*
 * Shows a short toast through the application context, so it works without an activity.
 */
package com.galronor.number.app.utils;

import android.widget.Toast;

import com.galronor.number.app.base.BaseApplication;

public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
