/*
 * Builder-style runtime permission request. with creates one helper per request, permission sets
 * the list, needRepeatApplication allows one retry, and request starts the flow. request answers
 * at once when nothing is missing. Otherwise it attaches a PermissionFragment and asks for the
 * missing permissions only. The fragment hands the result to onResult, which may show CustomDialog
 * once and ask again. finish then removes the fragment and calls the callback exactly once.
 * mPermissions, mRepeated and mCallBack carry the state across these steps, so a helper serves a
 * single request.
 */
package com.galronor.number.app.utils.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galronor.number.app.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions through a headless fragment added to the activity, so the result
 * reaches this helper without the activity's own onRequestPermissionsResult. With
 * needRepeatApplication, refused permissions are explained once in CustomDialog and asked again on
 * its confirm.
 */
public class RequestPermissionHelper {
    private static final String TAG = "request_permission_fragment";
    private static final int REQUEST_CODE = 0x51;

    private final FragmentActivity mActivity;
    private boolean mRepeat;
    /**
     * Set when the retry dialog appears, so a second refusal goes straight to finish; the retry
     * happens at most once per helper.
     */
    private boolean mRepeated;
    private List<String> mPermissions = new ArrayList<>();
    private OnPermissionCallBack mCallBack;

    private RequestPermissionHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public static RequestPermissionHelper with(FragmentActivity activity) {
        return new RequestPermissionHelper(activity);
    }

    public RequestPermissionHelper needRepeatApplication() {
        mRepeat = true;
        return this;
    }

    public RequestPermissionHelper permission(String[] permissions) {
        mPermissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallBack callBack) {
        mCallBack = callBack;
        List<String> missing = new ArrayList<>();
        for (String p : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callBack.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mHelper = this;
        // commitNow attaches the fragment synchronously; requestPermissions on an unattached
        // fragment would throw.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.ask(missing);
    }

    private void onResult(PermissionFragment fragment, List<String> denied) {
        // Example: asking for A and B with retry enabled, where B is refused. The dialog lists B,
        // confirming asks for B alone, and that second result reaches finish because mRepeated is
        // set.
        if (!denied.isEmpty() && mRepeat && !mRepeated) {
            mRepeated = true;
            CustomDialog.build(mActivity, "为保证功能正常使用，请允许以下权限", denied)
                    .setCallBack(isSure -> {
                        if (isSure) {
                            fragment.ask(denied);
                        } else {
                            finish(fragment, denied);
                        }
                    }).show();
            return;
        }
        finish(fragment, denied);
    }

    private void finish(PermissionFragment fragment, List<String> denied) {
        mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        // Granted is the full requested list minus the refused ones, so it includes permissions
        // already held before the request. For example, [A,B,C] with B refused gives
        // hasPermission([A,C], false).
        List<String> granted = new ArrayList<>(mPermissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            mCallBack.hasPermission(granted, denied.isEmpty());
        } else {
            List<String> never = new ArrayList<>();
            for (String p : denied) {
                // After a refusal, a permission with no rationale to show is one the system will
                // not ask for again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, p)) {
                    never.add(p);
                }
            }
            mCallBack.noPermission(denied, never);
        }
    }

    /** Headless fragment that asks for the permissions and hands the result back to the helper. */
    public static class PermissionFragment extends Fragment {
        private RequestPermissionHelper mHelper;
        /**
         * Holds the permissions from the latest ask only, so a retry checks just the ones asked
         * that time.
         */
        private List<String> mAsked;

        void ask(List<String> permissions) {
            mAsked = new ArrayList<>(permissions);
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (mHelper == null) {
                // Recreated by the system after the helper was gone: nobody waits for this result.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Starts with every asked permission marked refused and removes only those explicitly
            // granted. An empty result, as after an interrupted request, therefore counts
            // everything as refused.
            List<String> denied = new ArrayList<>(mAsked);
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    denied.remove(permissions[i]);
                }
            }
            mHelper.onResult(this, denied);
        }
    }
}
