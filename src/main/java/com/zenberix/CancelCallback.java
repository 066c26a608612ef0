/*
 * Carries the flag that picks the analytics event name, plus the reminder-screen callback whose
 * activity the dialog finishes on cancel.
 */
package com.zenberix;

import com.obdezo.base.common.dialog.BaseCommonDialog;

public final class CancelCallback implements BaseCommonDialog.CancelCallback {
    public final AutostartHelper.AutostartCallback callback;
    public final boolean isHuawei;

    public CancelCallback(boolean z, AutostartAuthorizationReminderActivity.PermissionDialogCallback permissionDialogCallback) {
        this.isHuawei = z;
        this.callback = permissionDialogCallback;
    }
}
