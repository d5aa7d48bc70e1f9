/*
 * Shows stored runs as a list. initData starts a refresh, the presenter fills mListData through
 * the base list callbacks, and a tap on a row opens the detail screen for that run's id.
 */
package com.galronor.number.app.mvp.hostory_path;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.adapter.HistoryRunAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;

public class HistoryPathFragment extends BaseListFragment<HistoryPathContract.Presenter, RunBean> implements HistoryPathContract.View {

    private HistoryRunAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
        // Called after super.initData, so the inherited setup is done before the first load is
        // asked for.
        startRefresh();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is built over mListData itself, so rows show whatever the base list puts
        // into that list.
        adapter = new HistoryRunAdapter(getContext(), R.layout.item_run, mListData);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // The tap position is used as an index into mListData, the same list the adapter
                // was built over.
                HistoryPathDetailActivity.goToHistoryPathDetailActivity(getActivity(), mListData.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected HistoryPathContract.Presenter getPresenter() {
        return new HistoryPathPresenter(this);
    }

    @Override
    protected String setCenterTitle() {
        return "历史轨迹";
    }

}
