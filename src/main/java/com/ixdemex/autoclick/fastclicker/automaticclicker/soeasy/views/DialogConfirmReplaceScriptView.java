/*
 * Confirmation view for replacing a script. It inflates replace_dialog into itself and binds its
 * Cancel and OK text buttons with ButterKnife. Both buttons get listeners that wrap the same
 * export callback.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class DialogConfirmReplaceScriptView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnOk)
    TextView btnOk;

    public DialogConfirmReplaceScriptView(Context context, final ExportConfirmCallback negativeListener) {
        super(context);
        inflate(getContext(), R.layout.replace_dialog, this);
        // Binding must follow inflation because the buttons come from that layout.
        ButterKnife.bind(this, this);
        btnCancel.setOnClickListener(new NegativeClickListenerAlt(negativeListener));
        btnOk.setOnClickListener(new PositiveClickListenerAlt(negativeListener));
    }

    /**
     * Clicks go through the two listener objects set in the constructor.
     */
    @Override
    public final void onClick(View view) {
    }
}
