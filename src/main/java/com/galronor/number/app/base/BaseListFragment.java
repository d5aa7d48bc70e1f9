/*
 * Turns BaseFragment into a paged list with pull-to-refresh. initView wires a RecyclerView and a
 * refresh layout, wraps the subclass adapter in a HeaderAndFooterWrapper that carries a no-more
 * footer, and routes refresh and load-more gestures to the presenter's requestNetData. The
 * presenter answers through onNetSuccess or onNetFailing, which update mListData, the paging
 * cursor (mMaxId, mPage) and the footer.
 */
package com.galronor.number.app.base;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.base_adapter.HeaderAndFooterWrapper;
import com.galronor.number.app.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<P extends IBaseListPresenter, B> extends BaseFragment<P> implements BaseListView<B> {


    protected RecyclerView mRvList;

    protected RefreshLayout mRefreshLayout;

    protected LinearLayoutManager mLayoutManager;
    protected List<B> mListData;

    protected TextView mTvText;

    protected RecyclerView.Adapter mAdapter;

    protected View mFooterView;

    protected HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * Paging cursor sent with each load-more: mMaxId defaults to the loaded item count, and mPage
     * holds the next page number.
     */
    protected int mMaxId = 0;
    protected int mPage = 1;

    /**
     * A response of this size or larger means more pages may follow; a shorter one ends paging.
     */
    public static final int PAGE_LIST_NUMBER = 15;
    protected LinearLayout llEmpty;
    protected TextView mTvEmpty;

    protected View mRlParent;


    protected abstract RecyclerView.Adapter getAdapter();

    protected boolean isNeedLoadMore() {
        return true;
    }

    protected boolean isNeedRefresh() {
        return true;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_base_list;
    }


    protected boolean needDriver() {
        return false;
    }

    protected boolean sethasFixedSize() {
        return false;
    }


    protected int getBackgroundColor() {
        return R.color.white;
    }


    @Override
    protected void initView(View mContentBodyView) {

        llEmpty = (LinearLayout) mContentBodyView.findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) mContentBodyView.findViewById(R.id.tvEmpty);

        mRlParent = mContentBodyView.findViewById(R.id.mRlParent);
        mRlParent.setBackgroundColor(getResources().getColor(getBackgroundColor()));


        mRvList = (RecyclerView) mContentBodyView.findViewById(R.id.rvList);

        mRefreshLayout = (RefreshLayout) mContentBodyView.findViewById(R.id.refreshLayout);

        // Created before getAdapter is called, so the adapter can bind to this list.
        mListData = new ArrayList<>();
        mRvList.setHasFixedSize(sethasFixedSize());
        mRvList.setItemAnimator(new DefaultItemAnimator());

        mAdapter = getAdapter();

        // The wrapper, not mAdapter, is attached to the RecyclerView, so data changes must be
        // notified through the wrapper, as onNetSuccess does.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);

        if (isNeedLoadMore()) {
            mHeaderAndFooterWrapper.addFootView(getFooterView());
        }

        if (needDriver()) {
            //divider
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = getDriverDrawable();
            dividerItemDecoration.setDrawable(dividerDrawable);
            mRvList.addItemDecoration(dividerItemDecoration);
        }

//刷新事件
        mRefreshLayout.setEnableRefresh(isNeedRefresh());
        mRefreshLayout.setEnableLoadMore(isNeedLoadMore());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh asks for page 1, and onNetSuccess then replaces the list and restarts
                // paging from it; a failed refresh keeps the paging of the list still shown.
                mPresenter.requestNetData(0, 1, false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestNetData(mMaxId, mPage, true);
            }
        });

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mHeaderAndFooterWrapper);

        initEmptyView();
    }

    protected Drawable getDriverDrawable() {
        return getResources().getDrawable(R.drawable.shape_default_driver);
    }

    protected void initEmptyView() {

        mTvEmpty.setText(getEmptyViewText());

        Drawable drawable = getResources().getDrawable(getEmptyImage());
        // setCompoundDrawables draws the drawable with its existing bounds, so without setting
        // them here the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        mTvEmpty.setCompoundDrawables(null, drawable, null, null);
    }

    protected int getEmptyImage() {
        return R.mipmap.ico_no_data;
    }

    protected String getEmptyViewText() {
        return "";
    }

    /**
     * Nothing in this class toggles the empty view; callers decide when to show or hide it.
     */
    public void showEmptyView() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        llEmpty.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {

    }

    protected View getFooterView() {
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_no_more, null);
        mTvText = mFooterView.findViewById(R.id.tv_no_more_data_text);
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mFooterView;
    }

    @Override
    public void onNetSuccess(List<B> data, boolean loadMore) {

        // Load-more is switched back on first, so a refresh undoes the disabling that an earlier
        // short page caused.
        mRefreshLayout.setEnableLoadMore(isNeedLoadMore());

        if (loadMore) {
            mListData.addAll(data);
        } else {
            if (mListData != null && !mListData.isEmpty()) {
                mListData.clear();
            }
            mListData.addAll(data);
            mPage = 1;
        }
        // Example with the default limit of 15: a refresh returning 15 items gives mMaxId 15,
        // mPage 2 and a hidden footer. The next load-more asks for page 2 after 15 items. If it
        // returns 7, the list holds 22 and mPage becomes 3, and because 7 < 15 the footer shows
        // and load-more is disabled.
        mMaxId = getMaxId();
        mPage = getPage(data);
        hideRefreshState(loadMore);

        if (isNeedLoadMore()) {
            if (mFooterView != null) {
                // A getLimit of -1 always takes the else branch, so every response then ends
                // paging.
                if (!data.isEmpty() && getLimit() != -1 && (data.size() >= getLimit())) {
                    mFooterView.setVisibility(View.GONE);
                } else {
                    mFooterView.setVisibility(View.VISIBLE);
                    mTvText.setText("没有更多数据了");
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    protected void hideRefreshState(boolean loadMore) {
        if (loadMore) {
            // A delay of 0 closes the indicator at once.
            mRefreshLayout.finishLoadMore(0);
        } else {
            mRefreshLayout.finishRefresh(0);
        }
    }


    @Override
    public int getLimit() {
        return PAGE_LIST_NUMBER;
    }


    protected int getMaxId() {
        return mListData.size();
    }

    /**
     * Advances mPage itself and runs after a refresh has reset mPage to 1, so a non-empty first
     * page yields 2 and an empty response leaves the page unchanged.
     */
    protected int getPage(List<B> data) {
        if (data.size() > 0) {
            mPage++;
        }
        return mPage;
    }

    @Override
    public void startRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onNetFailing(boolean loadMore) {
        // The list and paging cursor are left as they were, so the next load-more asks for the
        // same page again.
        ToastUtils.showToast("加载失败");
        if (loadMore) {
            mRefreshLayout.finishLoadMore(false);
        } else {
            mRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
