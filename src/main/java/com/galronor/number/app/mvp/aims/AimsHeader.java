/*
 * Builds the header view that lists today's aims above the main aims list, with an add button that
 * opens AddAimsActivity. A long press on a row is passed out through the OnLongClick listener set
 * by the owner. refreshData refills the whole backing list and hides the section when there is
 * nothing for today.
 */
package com.galronor.number.app.mvp.aims;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.adapter.AimsAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.mvp.aims.add_aims.AddAimsActivity;

import java.util.ArrayList;
import java.util.List;

public class AimsHeader {
    /**
     * Root inflated from header_aims_today; the owner adds it to its list through getAimsHeader.
     */
    private View mAimsHeader;
    private Context mContext;
    private View mLlToday;
    private RecyclerView mRvToday;

    private View mCvAdd;

    private AimsAdapter aimsAdapter;
    /**
     * Backing list handed to aimsAdapter at construction and refilled in place by refreshData; the
     * shown code never reassigns it.
     */
    private List<AimsBean> mListBean = new ArrayList<>();

    private OnLongClick onItemClickListener;
    public void setOnItemClickListener(OnLongClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public View getAimsHeader() {
        return mAimsHeader;
    }

    public AimsHeader(Context mContext) {
        this.mContext = mContext;
        // Inflated without a parent, so layout params from the XML root are not applied until the
        // wrapper that adds it supplies one.
        mAimsHeader = LayoutInflater.from(mContext).inflate(R.layout.header_aims_today, null);
        initView();
    }

    private void initView() {
        mLlToday = mAimsHeader.findViewById(R.id.mLlToday);
        mRvToday = (RecyclerView) mAimsHeader.findViewById(R.id.mRvToday);
        mCvAdd = mAimsHeader.findViewById(R.id.mCvAdd);
        mCvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AddAimsActivity.class));
            }
        });

        aimsAdapter = new AimsAdapter(mContext, R.layout.item_aims, mListBean);
        aimsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                if (onItemClickListener != null) {
                    // The header's list has no header wrapper, so position indexes mListBean
                    // directly.
                    onItemClickListener.onLongClickListener(mListBean.get(position));
                    return true;
                }
                // Without a listener the press is not consumed.
                return false;
            }
        });
        // Vertical scrolling is switched off so the nested rows do not scroll on their own inside
        // the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvToday.setLayoutManager(linearLayoutManager);
        mRvToday.setAdapter(aimsAdapter);
    }

    public void refreshData(List<AimsBean> list) {
        // Cleared first so a null or empty list leaves no stale rows; three aims followed by null
        // gives zero rows and hides both the label and the list.
        mListBean.clear();
        if (list != null && !list.isEmpty()) {
            mLlToday.setVisibility(View.VISIBLE);
            mRvToday.setVisibility(View.VISIBLE);
            mListBean.addAll(list);
        } else {
            mLlToday.setVisibility(View.GONE);
            mRvToday.setVisibility(View.GONE);
        }
        if (aimsAdapter != null) {
            aimsAdapter.notifyDataSetChanged();
        }
    }

    public interface OnLongClick {
        void onLongClickListener(AimsBean aimsBean);
    }
}
