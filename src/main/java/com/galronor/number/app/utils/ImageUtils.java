package com.galronor.number.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageUtils {

    /** Loads a URL or file path into the view. */
    public static void loadImageByGlide(Context context, String url, ImageView imageView) {
        // The request follows the lifecycle of the given context.
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads a local image file into the view, without placeholder or error image. */
    public static void loadPhotoLocalityImageByGlideNoDefault(Context context, String path, ImageView imageView) {
        // path must not be null, since new File(null) throws NullPointerException.
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
