/*
 * Shows all aims in a refreshable list topped by an AimsHeader holding today's aims, and lets a
 * long press on either list open an edit-or-delete menu. AimsPresenter fills both lists:
 * setTodayList feeds the header, and the base list receives the full set. Deleting goes through a
 * confirmation dialog to the presenter, whose update event comes back through onEvent and reloads
 * both lists.
 */
package com.galronor.number.app.mvp.aims;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.adapter.AimsAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsActivity;
import com.galronor.number.app.widget.dialog.CommonDialog;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import java.util.List;

/**
 * 目标
 */

public class AimsFragment extends BaseListFragment<AimsContract.Presenter, AimsBean> implements AimsContract.View {
    private AimsAdapter adapter;
    @Override
    protected AimsContract.Presenter getPresenter() {
        return new AimsPresenter(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reloads when aims or runs change, since either alters progress; AimsPresenter reads neither
     * the maxId nor the page argument, and false is passed on as the loadMore flag to
     * onNetSuccess.
     */
    public void onEvent(UpdateEvent event) {
        if (event.type == UpdateEvent.AIMS_UPDATE || event.type == UpdateEvent.RUN_UPDATE) {
            mPresenter.requestNetData(0, 1, false);
        }
    }

    @Override
    public int getLimit() {
        return -1;
    }

    @Override
    protected int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    protected String setLeftText() {
        return "朝着一个个小目标前进吧";
    }

    @Override
    protected int setLeftTextColor() {
        return 0;
    }

    @Override
    protected int setLeftImage() {
        return 0;
    }

    @Override
    protected String setCenterTitle() {
        return "目标";
    }

    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initHeaderView();
    }

    @Override
    protected void initData() {
        super.initData();
        startRefresh();
    }

    /**
     * Created in initView and null until then, which is why setTodayList checks it before use.
     */
    private AimsHeader mAimsHeader;
    private void initHeaderView() {
        mAimsHeader = new AimsHeader(getContext());
        mAimsHeader.setOnItemClickListener(new AimsHeader.OnLongClick() {
            @Override
            public void onLongClickListener(AimsBean aimsBean) {
                showMoreDialog(aimsBean);
            }
        });
        // Adds the header's root view to the outer list's wrapper, so the outer adapter positions
        // are shifted by the header count.
        mHeaderAndFooterWrapper.addHeaderView(mAimsHeader.getAimsHeader());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new AimsAdapter(getContext(), R.layout.item_aims, mListData);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // The wrapper counts header rows in its positions, so the header count is
                // subtracted; with the one AimsHeader, position 1 maps to mListData index 0.
                showMoreDialog(mListData.get(position - mHeaderAndFooterWrapper.getHeadersCount()));
                return true;
            }
        });
        return adapter;
    }

    @Override
    public void setTodayList(List<AimsBean> list) {
        if (mAimsHeader != null) {
            mAimsHeader.refreshData(list);
        }
    }

    @Override
    public void deleteSuccess() {
        showMessage("删除成功");
    }

    /**
     * Shared by the header and the outer list, so a long press on either opens the same menu.
     */
    private void showMoreDialog(AimsBean aimsBean) {
        // A null bean opens no menu.
        if (aimsBean == null) return;
        String[] menus = {"编辑", "删除"};
        SelectionDialogFragment runMoreDialog = new SelectionDialogFragment();
        runMoreDialog.setTitle("更多")
                .setMenusWithMenuSelectedListener(menus, (which, dialog) -> {
                    // Index 0 is the edit entry; any other index is treated as delete.
                    if (which == 0) {
                        EditAimsActivity.goToEditAimsActivity(getActivity(), aimsBean);
                    } else {
                        showDelete(aimsBean.getId());
                    }
                }).show(getFragmentManager(), "selection_more");
    }

    private void showDelete(final long id) {
        final CommonDialog mDialog = new CommonDialog(getActivity());
        mDialog.setTitle("提示")
                .setMessage("是否删除当前目标？")
                .setMessageColor(R.color.general_for_hint)
                .setPositive("确定")
                .setBackCancelable(false)
                .setCanceledOutside(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // Dismisses before deleting; a successful delete ends in deleteSuccess and
                        // an update event that reloads this screen through onEvent.
                        mDialog.dismiss();
                        mPresenter.deleteAims(id);
                    }

                    @Override
                    public void onNegtiveClick(Dialog dialog) {
                        mDialog.dismiss();
                    }
                }).show();
    }
}
