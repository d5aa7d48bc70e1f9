/*
 * Shows a list of text options anchored to the bottom of the screen, with a title and a cancel
 * button, and highlights one chosen index. The caller sets the title, menus, listener and an
 * optional selected index through chained setters before the fragment is shown. onCreateView then
 * builds the list from those values. A tap closes the dialog, records the new index, refreshes the
 * rows and passes the position to the listener.
 */
package com.galronor.number.app.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectionDialogFragment extends DialogFragment implements MultiItemTypeAdapter.OnItemClickListener {

    private  String[] menus;
    private  String title;
    private  RecyclerView mRvList;
    private  CommonAdapter<String> adapter;
    private  OnMenuSelectedListener listener;
    private  TextView titleView;
    /**
     * -1 matches no row, so nothing is highlighted until setIndex or a tap sets a valid position.
     */
    private  int index = -1;

    public SelectionDialogFragment() {
        // The style is set in the constructor so it is already in place when the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.info_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menus and listener live only in fields, so a dialog that the system recreates has
        // neither: it is closed instead of showing an empty list.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * 设置弹框标题
     */
    public SelectionDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置选中的选项，以选中颜色显示
     */
    public SelectionDialogFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity and width are applied in onStart, after the dialog window exists. The
        // transparent background leaves the inflated layout to draw its own.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onItemClick(View view, ViewHolder holder, int position) {
        // The fragment is dismissed first; the row refresh and the callback still run within this
        // same call.
        dismiss();
        index = position;
        adapter.notifyDataSetChanged();
        if (listener == null) {
            return;
        }

        listener.onMenuSelected(position, getDialog());
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, int position) {
        return false;
    }

    public interface OnMenuSelectedListener {
        void onMenuSelected(int position, DialogInterface dialog);
    }

    /**
     * Must be called before the view is created, because menus is read only in onCreateView. A
     * null array gives an empty list.
     */
    public SelectionDialogFragment setMenusWithMenuSelectedListener(String[] menus, OnMenuSelectedListener l) {

        this.menus = menus;
        this.listener = l;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_selection_layout, null);
        init(v);
        return v;
    }

    private void init(View v) {
        mRvList = (RecyclerView) v.findViewById(R.id.menu_list_id);
        initAdapter();
        mRvList.setAdapter(adapter);
        // The fragment itself is the click listener, so every row tap goes to onItemClick.
        adapter.setOnItemClickListener(this);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = v.findViewById(R.id.title_view_id);
        // A null title leaves the title view empty.
        titleView.setText(title);
        v.findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    private void initAdapter() {
        adapter = new CommonAdapter<String>(getContext(), R.layout.selection_item_layout, menus == null ? new ArrayList<>() : Arrays.asList(menus)) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                TextView title = holder.getTextView(R.id.title_text_id);
                title.setText(getItem(position));
                // Comparing each position with index picks the colour: the selected row uses the
                // select colour resource, and every other row uses the default selector.
                title.setTextColor(getResources().getColorStateList(index == position ? R.drawable.selection_item_title_text_color_select : R.drawable.selection_item_title_text_color_selector));
                View itemView = holder.getConvertView();
                // Every row but the last gets the normal background, and the last gets the end
                // background. With 3 menus, positions 0 and 1 get the normal one and 2 gets the
                // end one.
                if (position != getItemCount() - 1)
                    itemView.setBackgroundResource(R.drawable.selection_item_bg);
                else
                    itemView.setBackgroundResource(R.drawable.selection_end_item_bg);

            }
        };
    }
}
