package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumSaleActivity;

import databinding.AcitivityWinSaleBinding;

import org.jetbrains.annotations.Nullable;

public class SaleWinActivity extends BaseActivity {
    public AcitivityWinSaleBinding binding;
    @Override
    public final void initViews() {
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void setupWindow() {
    }


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout and look up its required views
        View root = getLayoutInflater().inflate(R.layout.acitivity_win_sale, null, false);
        // missingId tracks which lookup is in progress, so the exception at the end names the
        // first missing view.
        int missingId = R.id.btnClose;
        ImageView btnClose = (ImageView) ViewBindings.findChildViewById(root, R.id.btnClose);
        if (btnClose != null) {
            missingId = R.id.btnGetPrize;
            RelativeLayout btnGetPrize = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.btnGetPrize);
            if (btnGetPrize != null) {
                missingId = R.id.tvSaleDesc;
                TextView tvSaleDesc = (TextView) ViewBindings.findChildViewById(root, R.id.tvSaleDesc);
                if (tvSaleDesc != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                    binding = new AcitivityWinSaleBinding(rootLayout, btnClose, btnGetPrize, tvSaleDesc);
                    setContentView(rootLayout);

                    // Get the "sub_sale" string from the intent
                    String subSale = getIntent().getStringExtra("sub_sale");

                    // Set the description text based on the sale value
                    String desc = getString(R.string.win_sale_desc);
                    // Any value other than "SALE_40" shows 60%.
                    if (subSale.equals("SALE_40")) {
                        // The "####" placeholder in win_sale_desc is replaced by the discount.
                        binding.tvSaleDesc.setText(desc.replace("####", "40%"));
                    } else {
                        binding.tvSaleDesc.setText(desc.replace("####", "60%"));
                    }

                    // Set up click listeners
                    binding.btnClose.setOnClickListener(v -> onBackPressed());

                    // Passes the same sub_sale value on and finishes, so going back from the sale
                    // screen does not return here.
                    binding.btnGetPrize.setOnClickListener(v -> {
                        startActivity(new Intent(SaleWinActivity.this, NewPremiumSaleActivity.class)
                                .putExtra("sub_sale", subSale));
                        finish();
                    });
                    return;
                }
            }
        }
        // Reached only when one of the three required views is absent from the layout.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
