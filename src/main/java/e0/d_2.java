package e0;

import android.app.Activity;
import android.os.Handler;

import com.android.billingclient.api.BillingResult;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import app.billing.ConfigHolder;
import app.billing.EventLogger2;
import app.billing.QueryPurchasesListener;
import app.billing.e_2;
import app.billing.f_2;
import app.billing.k_2;
import app.billing.n_2;
import app.billing.p_2;
import app.billing.q_2;

/**
 * The billing client under the names the billing2 and purchase code call: b queries product
 * details, d starts the connection, e tells whether product details are supported, f and isReady
 * whether the service is ready, g launches a purchase flow, h queries SkuDetails.
 */
public abstract class d_2 {
    /** Whether the connected service can acknowledge purchases. */
    public boolean supportsAcknowledge;

    public abstract void b(n_2 params, k_2 listener);

    public abstract void d(e_2 listener);

    public abstract BillingResult e();

    public abstract boolean f();

    public abstract BillingResult g(Activity activity, f_2 params);

    public abstract void h(p_2 params, q_2 listener);

    public abstract void queryPurchasesAsync(ConfigHolder params, QueryPurchasesListener listener);

    public abstract boolean isReady();

    public abstract EventLogger2 getLogger();

    public abstract Future executeAsync(Callable task, long timeoutMs, Runnable onTimeout, Handler handler);

    public abstract Handler mainHandler();

    public abstract BillingResult connectionResult();
}
