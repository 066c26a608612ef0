/*
 * Carries the flag that picks the analytics event name, plus the reminder-screen callback whose
 * activity the dialog finishes on confirm.
 */
package com.zenberix;

import com.obdezo.base.common.dialog.BaseCommonDialog;

public final class ConfirmCallback implements BaseCommonDialog.ConfirmCallback {
    public final AutostartHelper.AutostartCallback callback;
    public final boolean isHuawei;

    public ConfirmCallback(boolean z, AutostartAuthorizationReminderActivity.PermissionDialogCallback permissionDialogCallback) {
        this.isHuawei = z;
        this.callback = permissionDialogCallback;
    }
}
