package com.galronor.number.app.base.base_adapter;

import android.content.Context;

import java.util.List;

/**
 * Single-layout list adapter: subclasses fill each row in convert(holder, item, position).
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * layoutId is inflated for every row; datas is kept as passed, not copied.
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
