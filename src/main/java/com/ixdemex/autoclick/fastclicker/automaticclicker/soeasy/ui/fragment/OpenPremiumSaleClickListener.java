/*
 * Click listener that opens NewPremiumSaleActivity from MainFragment, passing "SALE_60" under the
 * "sub_sale" extra.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity;

public final class OpenPremiumSaleClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    @Override
    public final void onClick(View view) {
        int flags = MainFragment.DEFAULT_ZERO;
        int isFlagSet = MainFragment.DEFAULT_ZERO & flags;

        if (isFlagSet != 0) {
        }

        MainFragment mainFragment = this.fragment;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        Context ctx = mainFragment.requireContext();
        Intent intent = new Intent(ctx, NewPremiumSaleActivity.class);
        intent.putExtra("sub_sale", "SALE_60");
        mainFragment.startActivity(intent);
    }


    public OpenPremiumSaleClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
