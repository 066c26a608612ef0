/*
 * Writes the weekly, yearly and monthly subscription prices onto the premium screen. run passes
 * the work to the activity's UI thread, which walks the entry list and maps each entry's c value
 * to one of three cases, ignoring the rest. The yearly case also sets the activity's hasFreeTrial
 * and priceSummary fields, which decide the summary text and the subscribe button label. Both
 * per-week lines come from dividing a price by a fixed number of weeks.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.billing.j_2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SubscriptionPriceUpdater implements Runnable {
    public final NewPremiumActivity activity;
    public final List subscriptions;

    public SubscriptionPriceUpdater(NewPremiumActivity newPremiumActivity, ArrayList arrayList) {
        this.activity = newPremiumActivity;
        this.subscriptions = arrayList;
    }

    @Override
    public void run() {
        NewPremiumActivity newPremiumActivity = this.activity;
        List subscriptions = this.subscriptions;
        Runnable saleSubscriptionUpdater = new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < subscriptions.size(); ++i) {
                    j_2 subDetails = (j_2)subscriptions.get(i);

                    // Stays -1 for an unlisted c value, which falls to the default branch and
                    // changes nothing. Duplicate entries overwrite the same views in list order.
                    int switchVar = -1;
                    switch(subDetails.c) {
                        case "weekly_sub_clicker":
                            switchVar = 0;
                            break;
                        case "yearly_sub_clicker_no_free_trial":
                            switchVar = 1;
                            break;
                        case "monthly_sub_clicker":
                            switchVar = 2;
                            break;
                    }
                    switch(switchVar) {
                        case 0:
                            // The weekly price comes from the first phase of the first offer.
                            String weeklyPrice = ((j_2.b)((j_2.d_2)subDetails.h.get(0)).d.a.get(0)).a;
                            newPremiumActivity.binding.tvWeeklyPrice.setText(weeklyPrice);
                            break;
                        case 1:
                            List offers = subDetails.h;
                            if(offers != null) {
                                // the number of offers decides which pricing phase is read
                                int size = offers.size();
                                String yearlyPrice = ((j_2.b)((j_2.d_2)offers.get(0)).d.a.get(size - 1)).a;
                                newPremiumActivity.binding.tvYearlyPrice.setText(yearlyPrice);
                                newPremiumActivity.priceSummary = newPremiumActivity.getString(R.string.str_auto_renewable);
                                // Two offers mean a free trial, and the trial description is
                                // filled with the yearly price. One offer hides the trial view.
                                // Any other count keeps the auto-renewable summary but leaves
                                // hasFreeTrial as it was.
                                if(size == 2) {
                                    newPremiumActivity.hasFreeTrial = true;
                                    newPremiumActivity.priceSummary = newPremiumActivity.getString(R.string.str_3_days_free_trial_description).replace("####", yearlyPrice);
                                    newPremiumActivity.binding.viewFreeTrial.setVisibility(View.VISIBLE);
                                } else if(size == 1) {
                                    newPremiumActivity.hasFreeTrial = false;
                                    newPremiumActivity.priceSummary = newPremiumActivity.getString(R.string.str_auto_renewable);
                                    newPremiumActivity.binding.viewFreeTrial.setVisibility(View.GONE);
                                }
                                newPremiumActivity.binding.tvPriceSummary.setText(newPremiumActivity.priceSummary);
                                // The button label follows hasFreeTrial even when the offer count
                                // left that field unchanged.
                                if(newPremiumActivity.hasFreeTrial) {
                                    newPremiumActivity.binding.tvSub.setText(newPremiumActivity.getString(R.string.str_start_free_trial));
                                } else {
                                    newPremiumActivity.binding.tvSub.setText(newPremiumActivity.getString(R.string.str_sub_now));
                                }
                                // The b value is divided by 1,000,000 and then by 52, and the
                                // result is truncated toward zero. A b of 520000000 gives 520.0
                                // and then 10, shown as 10 followed by the c value. Locale.US adds
                                // grouping commas, so 1500 prints as 1,500.
                                double priceDouble = ((double)(((j_2.b)((j_2.d_2)offers.get(0)).d.a.get(size-1)).b)) / 1000000;
                                String currencyCode = ((j_2.b)((j_2.d_2)offers.get(0)).d.a.get(size-1)).c;
                                int oldPrice = (int)(priceDouble / 52);
                                String numberFormat = NumberFormat.getNumberInstance(Locale.US).format(oldPrice);
                                String price = numberFormat + " " + currencyCode;
                                newPremiumActivity.binding.tvYearlyPricePerWeek.setText(newPremiumActivity.getString(R.string.str_fake_price_per_week_des).replace("####", price));
                            }
                            break;
                        case 2:
                            // Unlike the yearly case, the monthly case always reads phase 0 of the
                            // first offer.
                            String monthlyPrice = ((j_2.b)((j_2.d_2)subDetails.h.get(0)).d.a.get(0)).a;
                            double priceDouble1 = ((double)(((j_2.b)((j_2.d_2)subDetails.h.get(0)).d.a.get(0)).b)) / 1000000;
                            String currencyCode1 = ((j_2.b)((j_2.d_2)subDetails.h.get(0)).d.a.get(0)).c;
                            // The value is divided by 4 and truncated. A b of 12000000 gives 12.0
                            // and a per-week figure of 3, while a b of 3990000 gives 0.
                            int oldPrice1 = (int)(priceDouble1 / 4);
                            String numberFormat1 = NumberFormat.getNumberInstance(Locale.US).format(oldPrice1);
                            String price1 = numberFormat1 + " " + currencyCode1;
                            newPremiumActivity.binding.tvMonthlyPricePerWeek.setText(newPremiumActivity.getString(R.string.str_fake_price_per_week_des).replace("####", price1));

                            newPremiumActivity.binding.tvMonthlyPrice.setText(monthlyPrice);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        newPremiumActivity.runOnUiThread(saleSubscriptionUpdater);
    }
}
