package app.board;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.drag.DragShadow;

/**
 * Visual representation of an item being dragged within the control board.
 * 드래그 중인 아이템의 시각적 표현입니다.
 */
public final class CardDragItem extends DragShadow {

    @Override
    public final void matchSize(View original, View drawing){
        CardView cardDrawing  = (CardView) drawing.findViewById(R.id.card);
        float elevation = cardDrawing.getCardElevation();

        int paddingPx = cardDrawing.getPaddingEnd() + cardDrawing.getPaddingStart();

        int totalWidth = paddingPx + original.getMeasuredWidth() ;
        int totalHeight = cardDrawing.getPaddingBottom() + cardDrawing.getPaddingTop() + (int)elevation*10 + original.getMeasuredHeight();
        drawing.setLayoutParams(new FrameLayout.LayoutParams(totalWidth,totalHeight));
        drawing.measure(View.MeasureSpec.makeMeasureSpec(totalWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(totalHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public final void onSizeMatched(View sourceItemView, View dragView){
        ((TextView)dragView.findViewById(com.appsflyer.R.id.text)).setText(((TextView) sourceItemView.findViewById(com.appsflyer.R.id.text)).getText());
        ((ImageView)dragView.findViewById(com.appsflyer.R.id.icon)).setImageDrawable(((ImageView) sourceItemView.findViewById(com.appsflyer.R.id.icon)).getDrawable());
        ((CardView)dragView.findViewById(R.id.card)).setMaxCardElevation(1f);
    }

    public CardDragItem(FragmentActivity activity) {
        super(activity);
    }
}
