/*
 * Receives the purchases on success, or null on failure, from QueryPurchasesAdapter; the base body
 * throws.
 */
package app.billing2;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class QueryPurchasesCallback
{
    public void onPurchasesQueried(@Nullable List<Purchase> purchases)
    {
        throw null;
    }
}
