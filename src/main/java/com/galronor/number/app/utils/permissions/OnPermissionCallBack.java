package com.galronor.number.app.utils.permissions;

import java.util.List;

/**
 * Result of RequestPermissionHelper.request, one call each: the granted ones when any was granted
 * (isAll when nothing was refused), else the refused ones, with those the system will not ask for
 * again (never).
 */
public interface OnPermissionCallBack {

    void hasPermission(List<String> granted, boolean isAll);

    /**
     * never is a subset of denied and may be empty.
     */
    void noPermission(List<String> denied, List<String> never);
}
