/*
 * Confirmation view for deleting a script. It inflates delete_dialog into itself and binds its
 * Cancel and OK text buttons through ButterKnife. Each button then gets its own listener, and both
 * wrap the same callback.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public class DialogConfirmDeleteScriptView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.btnCancel)
    TextView btnCancel;

    @BindView(R.id.btnOk)
    TextView btnOk;

    public DialogConfirmDeleteScriptView(Context context, final DeleteConfirmCallback positiveListener) {
        super(context);
        inflate(getContext(), R.layout.delete_dialog, this);
        // Binding must come after inflation, since the buttons exist only once the layout is
        // added.
        ButterKnife.bind(this, this);
        btnCancel.setOnClickListener(new NegativeClickListener(positiveListener));
        btnOk.setOnClickListener(new PositiveClickListener(positiveListener));
    }

    /**
     * Clicks are handled by the listener objects attached in the constructor.
     */
    @Override
    public final void onClick(View view) {
    }
}
