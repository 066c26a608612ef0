package app.overlay;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.autoclick.panel.ClickDispatcher;

/**
 * Number entry dialog for one numeric preference: title, hint text, the value field with its unit
 * and Cancel / OK. OK is handled by ClickDispatcher, which clamps, stores and summarises the value.
 */
public final class NumberInputDialog extends ScaledAlertDialog {
    public final Preference preference;
    public final EditText input;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView unitView;
    public final TextView minView;
    public final int minDelayAction;
    public final int minTapDuration;
    public final int minSwipeDuration;
    public final int minPinchDuration;
    public int minValue;
    public long maxValue = Long.MAX_VALUE;

    public NumberInputDialog(Context context, Preference preference, int titleRes) {
        super(context);
        this.preference = preference;
        this.minDelayAction = context.getResources().getInteger(R.integer.num_min_action_delay);
        this.minTapDuration = context.getResources().getInteger(R.integer.num_min_tap_duration);
        this.minSwipeDuration = context.getResources().getInteger(R.integer.num_min_swipe_duration);
        this.minPinchDuration = context.getResources().getInteger(R.integer.num_min_pinch_duration);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        this.titleView = new TextView(context);
        this.titleView.setText(titleRes);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(this.titleView);
        this.messageView = new TextView(context);
        root.addView(this.messageView);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        this.input = new EditText(context);
        this.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.input.setSingleLine(true);
        inputRow.addView(this.input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        this.unitView = new TextView(context);
        inputRow.addView(this.unitView);
        root.addView(inputRow);
        this.minView = new TextView(context);
        root.addView(this.minView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.str_action_cancel);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setPadding(padding, padding, padding, padding);
        ok.setOnClickListener(new ClickDispatcher(this, 3));
        buttons.addView(ok);
        root.addView(buttons);
        this.contentView = root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.input.setSelection(this.input.getText().length());
    }

    public void setMessage(int messageRes) {
        this.messageView.setText(messageRes);
    }

    public void setUnit(int unitRes) {
        this.unitView.setText(unitRes);
    }

    public void setValue(String value) {
        this.input.setText(value);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        this.minView.setText(getContext().getString(R.string.str_min_value, String.valueOf(minValue)));
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }
}
