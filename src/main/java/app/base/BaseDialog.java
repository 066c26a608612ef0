package app.base;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.overlay.ModelSource;

/**
 * Plain dialog built from a DialogBuilder: an optional title, the custom view (optionally wrapped
 * in a ScrollView) and an optional positive button that dismisses the dialog.
 */
public class BaseDialog extends Dialog implements ModelSource {
    /** Theme passed to Dialog; 0 keeps the context's default dialog theme. */
    public static int style = 0;

    public final DialogBuilder builder;
    public TextView titleView;
    public TextView positiveButton;
    public EditText inputView;

    public BaseDialog(DialogBuilder builder) {
        super(builder.context, style);
        this.builder = builder;
        Context context = builder.context;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            this.titleView = new TextView(context);
            this.titleView.setText(builder.title);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            this.titleView.setPadding(padding, padding, padding, 0);
            root.addView(this.titleView);
        }
        if (builder.customView != null) {
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            View content = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(builder.customView);
                content = scrollView;
            }
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (builder.customView instanceof EditText) {
                this.inputView = (EditText) builder.customView;
            }
        }
        if (builder.positiveText != null) {
            this.positiveButton = new TextView(context);
            this.positiveButton.setText(builder.positiveText);
            this.positiveButton.setGravity(Gravity.END);
            this.positiveButton.setPadding(padding, padding, padding, padding);
            this.positiveButton.setOnClickListener(v -> dismiss());
            root.addView(this.positiveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    public static class DialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence positiveText;
        public View customView;
        public boolean wrapInScrollView;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setCustomView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public DialogBuilder setView(View view, boolean wrapInScrollView) {
            return setCustomView(view, wrapInScrollView);
        }
    }
}
