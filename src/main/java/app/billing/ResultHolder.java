/*
 * Holds either a BillingResult with a caller-given code (kind 0) or a message string with code -1
 * (kind 1); kind decides how toString renders it.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import strings.StringBuilders;

public final class ResultHolder {
    public final int kind;
    public final Object value;
    public final int code;

    public ResultHolder(BillingResult billingResult, int code) {
        this.kind = 0;
        this.value = billingResult;
        this.code = code;
    }

    public ResultHolder(String str) {
        this.kind = 1;
        // A null or empty message is replaced by the result of DecodeUtils.decode.
        if (TextUtils.isEmpty(str)) {
            str = DecodeUtils.decode("");
        }
        this.code = -1;
        this.value = str;
    }

    @Override
    public final String toString() {
        // Only kind 1 has a custom form: a decoded prefix, then the code added by
        // StringBuilders.appendLabeled, then the message added by OutlineUtil.appendString; kind 0
        // uses Object.toString.
        switch (this.kind) {
            case 1:
                StringBuilder string = OutlineUtil.getString(DecodeUtils.decode(""));
                StringBuilders.appendLabeled(string, "", this.code);
                return OutlineUtil.appendString(string, (String) this.value, '\'', '}');
            default:
                return super.toString();
        }
    }
}
