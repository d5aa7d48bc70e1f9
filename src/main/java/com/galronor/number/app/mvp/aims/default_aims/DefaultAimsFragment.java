/*
 * Shows the preset goals for one category in a RecyclerView and opens EditAimsFragment with the
 * goal that is tapped. onCreate reads the type from the fragment arguments. That type picks the
 * title and is passed to DefaultAimsPresenter in initData. The presenter answers through
 * loadSuccess, which refills the list the adapter already holds.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsFragment;
import com.galronor.number.app.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultAimsFragment extends BaseFragment<DefaultAimsContract.Presenter> implements DefaultAimsContract.View {

    /**
     * These type keys are shared with AddAimsFragment and with DefaultAimsPresenter.loadData, so a
     * new category needs a case in setCenterTitle and in loadData.
     */
    public final static String TYPE_WALK = "walk";
    public final static String TYPE_RUN = "run";
    public final static String TYPE_CYCLING = "cycling";
    public final static String TYPE_FITNESS = "fitness";
    public final static String TYPE_FOOD = "food";

    /**
     * The adapter keeps this same list instance, so loadSuccess must refill it in place rather
     * than assign a new list.
     */
    private List<AimsBean> mListData = new ArrayList<>();
    private RecyclerView mRvList;
    private CommonAdapter<AimsBean> adapter;
    private String mType;
    private static final String TYPE = "type";

    public DefaultAimsFragment() {
    }

    /**
     * type must not be null, because switching on a null String throws in setCenterTitle. It is
     * kept in the arguments, so a fragment that the system recreates gets it back in onCreate.
     */
    public DefaultAimsFragment(String type) {
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is read from the arguments set by the one-argument constructor, not from a
        // field, so it survives recreation.
        mType = getArguments().getString(TYPE);
    }

    @Override
    protected String setCenterTitle() {
        switch (mType) {
            case TYPE_WALK:return "徒步";
            case TYPE_RUN:return "跑步";
            case TYPE_CYCLING:return "骑行";
            case TYPE_FITNESS:return "健身运动";
            case TYPE_FOOD:return "健康饮食";
        }
        // A type that matches no constant gives an empty title.
        return "";
    }

    @Override
    protected void initView(View rootView) {
        mRvList = rootView.findViewById(R.id.mRvList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvList.setLayoutManager(manager);
        adapter = new CommonAdapter<AimsBean>(getContext(),R.layout.item_default_aims,mListData) {
            @Override
            protected void convert(ViewHolder holder, AimsBean bean, int position) {
                holder.setText(R.id.mTvTitle,bean.getTitle());

                TextView mTvTag = holder.getTextView(R.id.mTvTag);
                mTvTag.setText(bean.getCondition());

                // The tag icon starts as the default and is replaced by the first DataUtil check
                // that matches the condition, tried in this order: walk, time, jl.
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_tag_default);
                if (DataUtil.isWalk(bean.getCondition())) {
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_walk);
                } else if (DataUtil.isTime(bean.getCondition())) {
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_time);
                } else if (DataUtil.isJl(bean.getCondition())) {
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_jl);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTvTag.setCompoundDrawables(drawable,null,null,null);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // position indexes mListData, which is the list the adapter shows, so the tapped
                // bean is the one sent to the editor.
                jumpNewFragment(new EditAimsFragment(mListData.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mRvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // mType is already set because onCreate ran before this point.
        mPresenter.loadData(mType);
    }

    @Override
    protected DefaultAimsContract.Presenter getPresenter() {
        return new DefaultAimsPresenter(this);
    }

    @Override
    public void loadSuccess(List<AimsBean> list) {
        // This relies on adapter, which is created in initView. Clearing first stops a second load
        // from stacking its entries on the previous ones.
        mListData.clear();
        mListData.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_default_aims;
    }
    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

}
