package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.internal.MDButton;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;

import java.util.ArrayList;

import app.dialogs.DialogFactory;
import app.overlay.ModelBinder;
import app.overlay.ModelListener;
import app.overlay.ReopenNoticeListener;
import app.overlay.RunStateListener;
import app.overlay.StartViewHolder;

/**
 * Start-delay dialog: hours, minutes and seconds fields plus a wheel picking the point count.
 * Results go to AutoClickerApplication statics and runStateListener.
 */
public class DialogStartView extends LinearLayout implements View.OnClickListener {
    public ModelListener dismissListener;
    @BindView(R.id.hours)
    EditText hours;
    @BindView(R.id.buttonDefaultNegative)
    MDButton mDoneButton;
    @BindView(R.id.tvStartRun)
    TextView mPlayButton;
    @BindView(R.id.teach_dialog_dont_show)
    CheckBox mShowDialogAgain;
    @BindView(R.id.wheel_view)
    CustomScrollView mWheelView;
    @BindView(R.id.minutes)
    EditText minutes;
    @BindView(R.id.seconds)
    EditText seconds;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    public Toast toast;
    public final RunStateListener runStateListener;
    public View scrollView;
    public View titleFrame;

    public DialogStartView(final Context context, int i, boolean z, boolean z2, RunStateListener runStateListener) {
        super(context);
        inflate(getContext(), R.layout.delay_start_time_dialog, this);
        ButterKnife.bind(this, this);
        // i is split into hours, minutes and seconds; 3725 shows 1, 2, 5. Hours cap at 99, so
        // 400000 shows 99 h with the remainder 400, and the shown total is smaller than i.
        hours.setText(String.valueOf(Math.min(i / 3600, 99)));
        i %= 3600;
        minutes.setText(String.valueOf(i / 60));
        seconds.setText(String.valueOf(i % 60));
        // The checkbox shows the inverse of z.
        mShowDialogAgain.setChecked(!z);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogFactory.hideKeyboard(context, view);
            }
        });
        mShowDialogAgain.setOnCheckedChangeListener(new ReopenNoticeListener(this, z2));
        this.runStateListener = runStateListener;
        StartViewHolder.startView = this;
        // z2 shows only the play button, otherwise only the done button. Both lead to onClick.
        if (z2) {
            mPlayButton.setOnClickListener(this);
            mPlayButton.setVisibility(View.VISIBLE);
            mDoneButton.setVisibility(View.GONE);
        } else {
            mDoneButton.setText(R.string.str_action_done);
            mDoneButton.setOnClickListener(this);
            mDoneButton.setVisibility(View.VISIBLE);
            mDoneButton.setFocusable(true);
            mPlayButton.setVisibility(View.GONE);
        }
        AutoClickerApplication instance = AutoClickerApplication.getInstance(context);
        ArrayList<PointSettingParam> lastPointSettingParamsList = instance.getLastPointSettingParamsList();
        int size = lastPointSettingParamsList == null ? 0 : lastPointSettingParamsList.size();
        ArrayList arrayList = new ArrayList();
        // With no saved points the wheel still gets one value, "0".
        if (size == 0) {
            arrayList.add("0");
        } else {
            for (i = 1; i <= size; i++) {
                arrayList.add(String.valueOf(i));
            }
        }
        // Two padding slots on each side of the centre, giving visibleCount 5.
        mWheelView.setSize(2);
        CustomScrollView wheelView = mWheelView;
        if (wheelView.items == null) {
            wheelView.items = new ArrayList<>();
        }
        wheelView.items.clear();
        wheelView.items.addAll(arrayList);
        // Empty slots around the values so the first and last ones can reach the centre.
        wheelView.items.add(0, "");
        for (int pad = 0; pad < wheelView.half; pad++) {
            // With half = 2 and values 1..3, the list becomes "", 1, 2, 3, "", "", "" (seven
            // slots).
            wheelView.items.add("");
        }
        wheelView.items.add("");
        // Drag threshold comes from the system's scaled touch slop.
        wheelView.touchSlop = ViewConfiguration.get(wheelView.getContext()).getScaledTouchSlop();
        wheelView.visibleCount = wheelView.half * 2 + 1;
        LinearLayout container = wheelView.container;
        container.removeAllViews();
        for (String text : (ArrayList<String>) wheelView.items) {
            Context itemContext = wheelView.context;
            LinearLayout item = new LinearLayout(itemContext);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            item.setMinimumWidth(wheelView.getResources().getDimensionPixelOffset(R.dimen.start_at_width));
            item.setGravity(Gravity.CENTER);
            TextView label = new TextView(itemContext);
            label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            label.setSingleLine(true);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            label.setText(text);
            item.addView(label);
            if (wheelView.itemWidth == 0) {
                // The first item's measured width is used for every slot.
                item.measure(View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                wheelView.itemWidth = item.getMeasuredWidth();
                // Container and wheel are sized to exactly visibleCount slots; an itemWidth of 60
                // gives 300 px.
                container.setLayoutParams(new FrameLayout.LayoutParams(wheelView.itemWidth * wheelView.visibleCount,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
                container.setGravity(Gravity.CENTER);
                wheelView.setLayoutParams(new LinearLayout.LayoutParams(wheelView.itemWidth * wheelView.visibleCount,
                        ((LinearLayout.LayoutParams) wheelView.getLayoutParams()).height));
            }
            container.addView(item);
        }
        // Sets an initial highlight at offset 0 before setPointCount scrolls to the saved value.
        wheelView.setTextColor(0);
        mWheelView.setPointCount(AutoClickerApplication.pointCount);
        Paint paint = new Paint();
        paint.setColor(context.getColor(R.color.md_divider_color));
        getResources().getDimensionPixelSize(R.dimen.md_button_height);
        // The first child of the inflated layout must be a FrameLayout, or the cast fails.
        ViewGroup frameLayout = (FrameLayout) getChildAt(0);
        for (i = 0; i < frameLayout.getChildCount(); i++) {
            View childAt = frameLayout.getChildAt(i);
            int id = childAt.getId();
            if (id == R.id.md_titleFrame) {
                titleFrame = childAt;
            } else if (childAt instanceof ScrollView) {
                scrollView = childAt;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Empty fields count as 0; any other text must parse as an int.
        int parseInt2 = hours.length() == 0 ? 0 : Integer.parseInt(hours.getText().toString());
        int parseInt3 = minutes.length() == 0 ? 0 : Integer.parseInt(minutes.getText().toString());
        int parseInt4 = seconds.length() == 0 ? 0 : Integer.parseInt(seconds.getText().toString());
        if (dismissListener != null) {
            // The dismiss listener must be a ModelBinder. The dialog closes before the values are
            // saved.
            ModelBinder modelBinder = (ModelBinder) dismissListener;
            modelBinder.model.dismiss();
        }

        // 1 h, 2 min, 5 s gives 3725 seconds.
        int parseInt5 = (parseInt2 * 3600) + (parseInt3 * 60) + parseInt4;
        // Results are stored in static fields, so they remain for the whole process.
        AutoClickerApplication.pointCount = this.mWheelView.getPointCount();
        AutoClickerApplication.delayStartTime = parseInt5;
        if (this.runStateListener != null) {
            // Receives the total seconds and whether the reminder checkbox is checked.
            this.runStateListener.onStateChanged(parseInt5, this.mShowDialogAgain.isChecked());
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    public void setDismissListener(ModelListener modelListener) {
        this.dismissListener = modelListener;
    }
}
