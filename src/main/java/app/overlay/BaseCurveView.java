/*
 * A plain View that carries a public CurveCallback, which RecordHandler reads when a recorded
 * gesture finishes.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

public class BaseCurveView extends View {


    public CurveCallback callback;

    public BaseCurveView(Context context) {
        super(context);
    }
}
