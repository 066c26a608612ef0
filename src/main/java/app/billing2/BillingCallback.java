package app.billing2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Base listener whose every hook has an empty body, so a subclass overrides only the events it
 * needs. The billing classes in this package loop over BillingManager.pendingCallbacks and call
 * these hooks on each registered instance. tag starts null and is compared with the sender's tag,
 * for example to compute matchesTag.
 */
public class BillingCallback
{
    public String tag;

    public BillingCallback()
    {
        tag = null;
    }

    public void onAvailability(boolean matchesTag)
    {
    }

    public void onConsumeSuccess()
    {
    }

    public void onError(@NonNull BillingManager.BillingOperation operation, int responseCode, String debugMessage)
    {
    }

    public void onFlowLaunched()
    {
    }

    public void onNotConnected(@NonNull BillingManager.BillingOperation operation)
    {
    }

    public void onPurchase(@NonNull Purchase purchase, String productType)
    {
    }

    public void onPurchaseFailed()
    {
    }

    public void onPurchasesEmpty()
    {
    }

    public void onSkuDetails(@NonNull String productType, @Nullable ArrayList skuDetails, @Nullable ArrayList productDetails, boolean matchesTag)
    {
    }

    public void onSubsConsumed()
    {
    }
}
