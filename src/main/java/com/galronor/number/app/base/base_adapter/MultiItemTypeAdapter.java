/*
 * Gives subclasses a RecyclerView adapter backed by a caller-owned list: onCreateViewHolder
 * inflates mLayoutId and wires the click handlers, and onBindViewHolder hands each item to
 * convert. The list is held by reference and not copied, so changes to it only show after the
 * adapter is notified. The listener is read when a click happens, so it can be set before or after
 * rows are created.
 */
package com.galronor.number.app.base.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list whose rows are inflated from one layout and filled by convert.
 * Click positions are the holder's absolute adapter position, so when the adapter is wrapped in
 * HeaderAndFooterWrapper they include the header rows.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * May be null, which counts as an empty list. onBindViewHolder and getItem still index into it
     * directly.
     */
    protected List<T> mDatas;
    protected int mLayoutId;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // The holder, not a captured position, is asked for its position at click time, so the
        // click stays correct after items move. The position can be NO_POSITION (−1) while the row
        // is being removed.
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder, holder.getAbsoluteAdapterPosition());
            }
        });
        // Without a listener the long click returns false, so it is not consumed and the system
        // handles it normally.
        holder.getConvertView().setOnLongClickListener(v -> mOnItemClickListener != null
                && mOnItemClickListener.onItemLongClick(v, holder, holder.getAbsoluteAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is the inner adapter position. When wrapped, the wrapper has already
        // subtracted its headers.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }
}
