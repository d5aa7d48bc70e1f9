/*
 * Explains why the app needs certain runtime permissions and asks the user to agree, listing each
 * affected permission group with its system label and icon. The static build method passes the
 * permission names to the constructor. The constructor maps each name to its group through
 * permissionMap and keeps the distinct groups in groupSet. show puts the dialog up only when at
 * least one known group remains; otherwise it reports straight to the callback. The buttons set a
 * single boolean, and dismiss delivers it to the callback, so every exit through dismiss reports
 * the answer.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomDialog extends Dialog {
    private List<String> permissions;
    private String message;
    private Context mContext;
    /**
     * Fixed table from permission name to its platform group. Names missing here are left out of
     * the list and never cause the dialog to show.
     */
    private HashMap<String, String> permissionMap = new LinkedHashMap<>();
    private TextView messageText;
    private Button negativeBtn;
    private Button positiveBtn;
    private LinearLayout permissionsLayout;
    /**
     * Distinct groups found for the requested permissions, in first-seen order. It is filled in
     * the constructor and read by show and buildPermissionLayout.
     */
    private List<String> groupSet = new ArrayList<>();

    public static CustomDialog build(Context context, String message, List<String> permissions) {
        return new CustomDialog(context, message, permissions);
    }

    private CustomDialog(Context context, String message, List<String> permissions) {
        super(context, R.style.CustomDialog);
        this.mContext = context;

        this.message = message;
        this.permissions = permissions;
        // The map has to be filled before buildPermission reads it, so these two calls must keep
        // this order.
        initMap();
        buildPermission();

    }

    /**
     * 回调
     */
    public interface OnCallBack {

        void onCallBackClick(boolean isSure);
    }

    public CustomDialog setCallBack(OnCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    @Override
    public void show() {
        // With no known group there is nothing to show, so the callback fires at once with isSure
        // still false and the caller sees a "not agreed" answer.
        if (groupSet.isEmpty()) {
            if (mCallBack != null) {
                mCallBack.onCallBackClick(isSure);
            }
        } else {
            super.show();
        }
    }

    private OnCallBack mCallBack;
    /**
     * Both default to false, so unless the setters are called before the first show, the dialog
     * can only be closed by its buttons.
     */
    private boolean isCanceledOnTouchOutside = false;
    private boolean cancelable = false;

    /**
     * 是否可点击外部取消
     */
    public CustomDialog setIsCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 是否可取消
     */
    public CustomDialog setIsCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_layout);
        initView();
        buildPermissionLayout();
        // These are applied in onCreate, so the setters take effect only if they are called before
        // the first show.
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        setCancelable(cancelable);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // Width is 80% of the screen, truncated: a display 1080 px wide gives 864 px. Height
            // keeps the window's current value.
            params.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setLayout(params.width, params.height);

        }
    }

    /**
     * Last answer. It starts false, and each button sets it just before calling dismiss, which
     * reads it.
     */
    private boolean isSure = false;

    private void initView() {
        messageText = findViewById(R.id.messageText);
        negativeBtn = findViewById(R.id.negativeBtn);
        positiveBtn = findViewById(R.id.positiveBtn);
        permissionsLayout = findViewById(R.id.permissionsLayout);

        messageText.setText(message);

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSure = false;
                dismiss();
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSure = true;
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The callback runs before the window closes. Any dismiss, including a cancel by back key
        // or outside touch when enabled, reports the current isSure value.
        if (mCallBack != null) {
            mCallBack.onCallBackClick(isSure);
        }
        super.dismiss();
    }

    private void initMap() {
        permissionMap.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        permissionMap.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");

        permissionMap.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionMap.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
        permissionMap.put("android.permission.PROCESS_OUTGOING_CALLS",
                "android.permission-group.CALL_LOG");

        permissionMap.put("android.permission.CAMERA", "android.permission-group.CAMERA");

        permissionMap.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionMap.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        permissionMap.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");

        permissionMap.put("android.permission.ACCESS_FINE_LOCATION",
                "android.permission-group.LOCATION");
        permissionMap.put("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission-group.LOCATION");

        permissionMap.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");

        permissionMap.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        permissionMap.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        permissionMap.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionMap.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        permissionMap.put("com.android.voicemail.permission.ADD_VOICEMAIL",
                "android.permission-group.PHONE");
        permissionMap.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionMap.put("android.permission.ACCEPT_HANDOVER", "android.permission-group.PHONE");

        permissionMap.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");

        permissionMap.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        permissionMap.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");

        permissionMap.put("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission-group.STORAGE");
        permissionMap.put("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission-group.STORAGE");
    }

    private void buildPermissionLayout() {
        // One row per group. If the package manager does not know a group, its row is inflated but
        // never added.
        for (int i = 0; i < groupSet.size(); i++) {
            TextView txt =
                    (TextView) LayoutInflater.from(mContext).inflate(R.layout.permissions_item,
                            permissionsLayout, false);
            try {
                PermissionGroupInfo groupInfo =
                        mContext.getPackageManager().getPermissionGroupInfo(groupSet.get(i), 0);
                txt.setText(groupInfo.loadLabel(mContext.getPackageManager()));
                Drawable drawable = groupInfo.loadIcon(mContext.getPackageManager());

                // Icon width is fixed at 20 dp and the height keeps the icon's aspect ratio. With
                // 20 dp = 60 px and a 48×24 minimum size, height is 60 * 24 / 48 = 30 px.
                // Multiplying before the integer division keeps the precision.
                drawable.setBounds(0, 0, DeviceUtils.dip2px(mContext, 20),
                        DeviceUtils.dip2px(mContext, 20) * drawable.getMinimumHeight()
                                / drawable.getMinimumWidth());

                // setCompoundDrawables draws with the bounds already set on the drawable, so those
                // bounds must be set before this call.
                txt.setCompoundDrawables(drawable, null, null, null);

                permissionsLayout.addView(txt);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void buildPermission() {
        // The list is cleared first, so a repeat call would not keep groups from an earlier
        // permission list.
        groupSet.clear();
        for (int i = 0; i < permissions.size(); i++) {
            // Several permissions can share a group, such as the two calendar entries, but the
            // contains check keeps each group only once.
            String group = permissionMap.get(permissions.get(i));

            if (group == null) {
                continue;
            }

            if (!groupSet.contains(group)) {
                groupSet.add(group);
            }
        }
    }
}
