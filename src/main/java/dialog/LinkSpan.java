package dialog;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The clickable link text of a {@link ProgressDialogFragment}. Its DialogListener declares no link
 * callback, so a click has nothing to notify; the span only shows the text as a link.
 */
public final class LinkSpan extends ClickableSpan {

    public final ProgressDialogFragment fragment;
    public final SpannableString text;

    public LinkSpan(ProgressDialogFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
    }
}
