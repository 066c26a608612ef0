/*
 * Fills the premium sale screen with prices from a list of subscription entries. run can be called
 * off the main thread and posts the real work to the activity's UI thread. There the entries are
 * matched by their c value to one regular monthly item and two sale items. Only when all three are
 * found does it write the regular price, the sale price and the policy text, with saleType
 * choosing the sale item and templates.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.billing.j_2;

import java.util.ArrayList;
import java.util.List;

public final class SaleSubscriptionUpdater implements Runnable {
    public final NewPremiumSaleActivity activity;
    /**
     * Raw list: each element is cast to j_2 when read, so any other element type throws
     * ClassCastException on the UI thread.
     */
    public final List subscriptions;

    public SaleSubscriptionUpdater(NewPremiumSaleActivity newPremiumSaleActivity, ArrayList arrayList) {
        this.activity = newPremiumSaleActivity;
        this.subscriptions = arrayList;
    }

    @Override
    public void run() {
        NewPremiumSaleActivity newPremiumSaleActivity = this .activity;
        List subscriptions = this.subscriptions;
        Runnable saleSubscriptionUpdater = new Runnable() {
            @Override
            public void run() {
                j_2 subOffDet = null;
                j_2 subSale40 = null;
                j_2 subSale60 = null;

                // When two entries share a c value, the later one wins.
                for(int i = 0; i < subscriptions.size(); ++i) {
                    j_2 subDetails = (j_2)subscriptions.get(i);
                    if(subDetails.c.equals("monthly_sub_clicker")) {
                        subOffDet = subDetails;
                    } else if(subDetails.c.equals("monthly_sale_40")) {
                        subSale40 = subDetails;
                    } else if(subDetails.c.equals("monthly_sale_60_for_2_month")) {
                        subSale60 = subDetails;
                    }
                }

                // If any of the three is missing, the screen keeps whatever text it already had.
                if(subOffDet != null && subSale40 != null && subSale60 != null) {
                    subOffDet.toString();
                    // the pricing phase is picked by the number of offers
                    String oldPrice = ((j_2.b)((j_2.d_2)subOffDet.h.get(0)).d.a.get(subOffDet.h.size()-1)).a;
                    // Starts as the same #### marker that the policy templates are searched for.
                    String newPrice = "####";
                    if(newPremiumSaleActivity.saleType.equals("SALE_40")) {
                        newPrice = ((j_2.b)((j_2.d_2)subSale40.h.get(0)).d.a.get(subSale40.h.size()-1)).a;
                    } else if(newPremiumSaleActivity.saleType.equals("SALE_60")) {
                        newPrice = ((j_2.b)((j_2.d_2)subSale60.h.get(0)).d.a.get(subSale60.h.size()-1)).a;
                    }
                    newPremiumSaleActivity.binding.tvOldPrice.setText(oldPrice+"/"+newPremiumSaleActivity.getString(R.string.str_monthly));
                    // SALE_40 gets a monthly price line; every other saleType uses the two-month
                    // template.
                    if(newPremiumSaleActivity.saleType.equals("SALE_40")) {
                        newPremiumSaleActivity.binding.tvPolicy.setText(newPremiumSaleActivity.getString(R.string.str_policy_sale).replace("####", newPrice));
                        newPremiumSaleActivity.binding.tvSalePrice.setText(newPremiumSaleActivity.getString(R.string.only)+" "+newPrice+"/"+newPremiumSaleActivity.getString(R.string.str_monthly));
                    } else {
                        newPremiumSaleActivity.binding.tvPolicy.setText(newPremiumSaleActivity.getString(R.string.str_policy_sale_60_for_2_month).replace("####", newPrice));
                        newPremiumSaleActivity.binding.tvSalePrice.setText(newPremiumSaleActivity.getString(R.string.only)+" "+newPrice+" "+newPremiumSaleActivity.getString(R.string.for_2_month));
                    }
                }
            }
        };
        newPremiumSaleActivity.runOnUiThread(saleSubscriptionUpdater);
    }
}
