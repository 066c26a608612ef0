/*
 * Handles a purchase result against ProductDetails: for each sku string in the purchase's b() list
 * it stores the sku and the c() value on the shared GooglePayUtil, saves the user as a purchasing
 * VIP when a product's productId matches, or as a new non-VIP user otherwise, and finally passes
 * the list on to the SkuDetailsCallback.
 */
package com.belsanix.iap.googlepay;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.belreza.core2.base.modell.UserHelper;
import com.belreza.core2.base.utils.OutlineUtil;

import app.billing.ProductDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProductPurchaseListener implements GooglePayUtil.PurchaseResultCallback {
    public final GooglePayUtil payUtil;
    public final GooglePayUtil.SkuDetailsCallback resultCallback;
    public final List skuInfoList;

    public ProductPurchaseListener(GooglePayUtil googlePayUtil, ArrayList skuInfoList, GooglePayUtil.SkuDetailsCallback skuDetailsCallback) {
        this.payUtil = googlePayUtil;
        this.skuInfoList = skuInfoList;
        this.resultCallback = skuDetailsCallback;
    }

    @Override
    public final void onPurchaseResult(@Nullable Purchase purchase) {
        String str;
        List productDetailList = this.skuInfoList;
        if (purchase != null) {
            purchase.a();
            ArrayList skus = purchase.b();
            Iterator it = skus.iterator();
            while (it.hasNext()) {
                String sku = (String) it.next();
                // Overwritten on every pass, so with several skus the payUtil fields and the VIP
                // state end up reflecting the last sku only.
                this.payUtil.currentSku = sku;
                String purchaseToken = purchase.c();
                this.payUtil.currentPurchaseToken = purchaseToken;
                int size = productDetailList.size();
                int i = 0;
                boolean skuMatch = false;
                // First-match search: with productIds [a, b] and sku b it stops at i=1 and str is
                // b; sku c runs to i=2 and leaves str empty.
                while (true) {
                    if (i >= size) {
                        str = "";
                        break;
                    }
                    if (((ProductDetails) productDetailList.get(i)).productId.equals(sku)) {
                        str = ((ProductDetails) productDetailList.get(i)).productId;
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
        // Runs in every path, even when the sku list is empty and nothing was stored; the details
        // go in the second argument.
        this.resultCallback.onDetailsLoaded(null, productDetailList);
    }
}
