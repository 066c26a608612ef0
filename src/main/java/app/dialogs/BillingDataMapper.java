package app.dialogs;

import com.google.android.gms.internal.play_billing.zzhl;

import app.core.ValueMapper;
import app.task.CancelToken;

// 从 Play 结算库对象中取值的映射器。
public final class BillingDataMapper implements CancelToken, ValueMapper {
    public static int appBootstrapStartedAt = 2;
    public static long appInstanceHashCode;
    /** Time of the last accepted click, shared by the debounced list clicks. */
    public static long lastClickTime;
    public static final BillingDataMapper newInstance = new BillingDataMapper();

    @Override
    public Object apply(Object obj) {
        return ((zzhl) obj).zzd();
    }
}
