package app.guide2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view that fills itself from the layout getLayoutId names (nothing for 0).
 */
public abstract class BaseLayoutView extends FrameLayout {

    public BaseLayoutView(Context context) {
        super(context);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    public abstract int getLayoutId();
}
