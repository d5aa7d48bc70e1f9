/*
 * Lets the user pick or type a unit string and reports it to a listener. Preset units are shown as
 * wrapping chips in a RecyclerView; tapping one fills the input, calls back and closes at once.
 * Typed text is reported only through the confirm button, which refuses blank input. initView
 * binds the views before initAdapter runs, because initAdapter needs mRvList and mEdtDw.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galronor.number.app.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.widget.EditTextDelOrSee;

import java.util.Arrays;
import java.util.List;

public class CenterEditDwDialog extends Dialog {

    public CenterEditDwDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private CommonAdapter<String> adapter;

    private RecyclerView mRvList;

    public CenterEditDwDialog setListener(OnCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    private EditTextDelOrSee mEdtDw;

    private OnCallbackListener listener;

    /**
     * Preset units in display order. The adapter and the click handler both index into this same
     * list by position, so this order is also the order of the chips.
     */
    private List<String> list = Arrays.asList("个", "米", "秒", "杯", "顿", "次", "公里", "步", "米", "分钟");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dw_layout);
        initView();
        initAdapter();
    }

    private void initView() {
        mEdtDw = findViewById(R.id.mEdtDw);
        mRvList = findViewById(R.id.mRvList);
        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check trims, but the text passed to the listener is not trimmed, so "
                // 米 " is reported with its spaces.
                if (mEdtDw.getEdtCenter().getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast("请输入单位");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onCallback(mEdtDw.getEdtCenter().getText().toString());
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new CommonAdapter<String>(getContext(), R.layout.item_week, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // Reads the label from list by position rather than from the bound item; both come
                // from the same list, so they match.
                holder.setText(R.id.mTvWeek, list.get(position));
                holder.getTextView(R.id.mTvWeek).setTextColor(getContext().getResources().getColor(R.color.text_9));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Filling the input keeps it in step with the chosen value, though the dialog
                // closes right after the callback.
                mEdtDw.getEdtCenter().setText(list.get(position));
                if (listener != null) listener.onCallback(list.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
        // Vertical scrolling is turned off, so the chips do not scroll on their own inside the
        // dialog.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Row direction with wrapping lays the chips out left to right and starts a new line when
        // a row is full, aligned to the start.
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START); //设置项目在主轴上的对齐方式
        mRvList.setLayoutManager(flexboxLayoutManager);
        mRvList.setAdapter(adapter);
    }

    public interface OnCallbackListener {
        void onCallback(String data);
    }
}
