/*
 * Helpers for hiding the soft keyboard and for writing a bitmap as a PNG, either to app-private
 * files or to the shared images collection through MediaStore.
 */
package com.galronor.number.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galronor.number.app.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Utils {

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the token of the view's window; flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Writes the bitmap as name.png under the app's files dir (kept when the cache is cleared) and
     * returns its absolute path, or null if writing failed.
     */
    public static String saveBitmapToLocal(String name, Bitmap bitmap) {
        // A file with the same name is overwritten, because FileOutputStream truncates it.
        File file = new File(BaseApplication.getContext().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the bitmap as name.png into the device's pictures collection and says so. */
    public static void saveBmp2Gallery(Bitmap bmp, String picName, Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picName + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH only exists from Android 10 (Q), so earlier versions leave it out.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Any failure here, including a null uri or a write error, ends in the catch below and
            // shows the failure toast.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The stream is already closed by try-with-resources when the success toast appears.
            ToastUtils.showToast("图片已保存至相册");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }
    }
}
