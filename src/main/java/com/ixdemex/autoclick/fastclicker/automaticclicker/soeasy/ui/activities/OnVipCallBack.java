/*
 * Two-method callback; @Keep stops code shrinking from removing or renaming it.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import androidx.annotation.Keep;

@Keep
public interface OnVipCallBack {
    void finishVip();
    void clickClose();
}
