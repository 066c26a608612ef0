/*
 * Same flow as ProductPurchaseListener but matching against SkuDetails: each sku string from the
 * purchase's b() list is recorded with the c() value on GooglePayUtil, and the user is stored as a
 * VIP buyer if some SkuDetails has an a() value equal to the sku, else as a new non-VIP user.
 */
package com.belsanix.iap.googlepay;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.belreza.core2.base.modell.UserHelper;
import com.belreza.core2.base.utils.OutlineUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SkuDetailsPurchaseListener implements GooglePayUtil.PurchaseResultCallback {
    public final GooglePayUtil payUtil;
    public final GooglePayUtil.SkuDetailsCallback resultCallback;
    public final List skuDetailsList;

    public SkuDetailsPurchaseListener(GooglePayUtil payUtil, ArrayList arrayList, GooglePayUtil.SkuDetailsCallback skuDetailsCallback) {
        this.payUtil = payUtil;
        this.skuDetailsList = arrayList;
        this.resultCallback = skuDetailsCallback;
    }

    @Override
    public final void onPurchaseResult(@Nullable Purchase purchase) {
        String str;
        List skuDetailsList = this.skuDetailsList;
        // A null purchase takes the same path as an unmatched sku: new user, VIP state false.
        if (purchase != null) {
            purchase.a();
            ArrayList skus = purchase.b();
            Iterator it = skus.iterator();
            while (it.hasNext()) {
                String sku = (String) it.next();
                // Both fields and the VIP state below are replaced per sku, so the last sku in the
                // list decides the final values.
                payUtil.currentSku = sku;
                String purchaseToken = purchase.c();
                payUtil.currentPurchaseToken = purchaseToken;
                int size = skuDetailsList.size();
                int i = 0;
                boolean skuMatch = false;
                while (true) {
                    if (i >= size) {
                        str = "";
                        break;
                    }
                    if (((SkuDetails) skuDetailsList.get(i)).a().equals(sku)) {
                        str = ((SkuDetails) skuDetailsList.get(i)).a();
                        skuMatch = true;
                        break;
                    }
                    i++;
                }
                if (skuMatch) {
                    UserHelper.putPurchaseVipUserToSP(str);
                    OutlineUtil.setAllVipState(Boolean.TRUE);
                } else {
                     UserHelper.putNewUserToSP();
                     OutlineUtil.setAllVipState(Boolean.FALSE);
                }
            }
        } else {
             UserHelper.putNewUserToSP();
             OutlineUtil.setAllVipState(Boolean.FALSE);
        }
        // Called after every outcome, including an empty sku list; unlike the product variant, the
        // list goes in the first argument and the second is null.
        resultCallback.onDetailsLoaded(skuDetailsList, null);
    }
}
