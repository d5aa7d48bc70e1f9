/*
 * Lays header views, then the inner adapter's rows, then footer views over one position range.
 * Each extra view gets a view type of its own, built from a base constant plus its index, and
 * onCreateViewHolder reverses that type to find the view. Binding and view types for the middle
 * range are passed to the inner adapter with the header count subtracted. Views added later only
 * appear after the wrapper has been notified.
 */
package com.galronor.number.app.base.base_adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header rows before and footer rows after its own rows. Changes must be
 * notified on the wrapper, since it is the adapter set on the RecyclerView.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 100000 plus the header's index and footer types are 200000 plus the
     * footer's index. The inner adapter's own types must stay out of these ranges, or its rows
     * would be mistaken for extra views.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 give 100000 and
            // 100001, positions 2 to 6 ask the inner adapter about items 0 to 4, and position 7
            // gives 200000 + 7 − 2 − 5 = 200000.
            return TYPE_HEADER + position;
        }
        if (position >= getHeadersCount() + getRealItemCount()) {
            return TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Footers are checked first because every footer type is also at least TYPE_HEADER. The
        // size bounds send an unrelated large type on to the inner adapter.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFootViews.size()) {
            view = mFootViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < mHeaderViews.size()) {
            view = mHeaderViews.get(viewType - TYPE_HEADER);
        }
        if (view == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            // Headers inflated without a parent span the list's width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The holder simply wraps the caller's view. That view instance is reused, so each header
        // or footer can be attached in only one place.
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int realPosition = position - getHeadersCount();
        // Headers and footers have nothing to bind, so only positions inside the inner range are
        // passed on, after shifting them back to item positions.
        if (realPosition >= 0 && realPosition < getRealItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, realPosition);
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + mFootViews.size();
    }
}
