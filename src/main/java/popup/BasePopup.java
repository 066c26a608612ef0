/*
 * Builds a PopupWindow from either a given content view or a layout id, then keeps its recorded
 * size and anchor-relative position current. createPopup reads context or contentView, layoutId,
 * size, gravity and focus fields, so these must be set before it runs. It measures the content and
 * installs a PopupLayoutListener that later writes the laid-out size back and can reposition a
 * visible popup. It picks touch and key handling from the focusable flag. The static calculateX
 * and calculateY turn a gravity code, a size and an offset into anchor-relative coordinates for
 * that listener.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.ui.list.CallbackWrapper;
import app.ui.list.CategoryChooseAdapter;
import app.ui.list.SaveScriptAdapter;

public abstract class BasePopup<T extends BasePopup> implements PopupWindow.OnDismissListener {

    /**
     * popup
     */
    public PopupWindow popupWindow;

    /**
     * context
     */
    public Context context;

    /**
     * popup view
     */
    public View contentView;

    /**
     * 宽和高
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Values above zero are pixel sizes, and WRAP_CONTENT and MATCH_PARENT go to the window as
     * they are; createPopup replaces any value of zero or below with the measured pixel size.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * focusable
     */
    public boolean focusable = true;

    /**
     * x,y偏移量,gravity,动画样式
     */
    public int xOffset, yOffset, yGravity = 2, xGravity = 1, animationStyle;

    /**
     * popup相关Link
     */
    public View anchorView;

    /**
     * 布局id
     */
    public int layoutId;

    /**
     * Cleared by PopupLayoutListener once the content has been laid out and width and height hold
     * its real size.
     */
    public boolean layoutPending = false;

    /**
     * 布局完成后是否按最新宽高更新弹窗位置
     */
    public boolean updateOnLayout = false;

    /**
     * 根据gravity计算x偏移量
     */
    public static int calculateX(int gravity, int width, int xOffset, View anchorView) {
        // Returns an x offset from the anchor's left edge. Code 2 moves past the anchor's right
        // edge, 1 moves left by the popup width, 4 lines up the right edges, 0 centres, and any
        // other code leaves xOffset unchanged. Example: gravity 0, anchor 100 wide, popup 40 wide,
        // offset 0 gives 50 - 20 = 30.
        switch (gravity) {
            case 2: {
                xOffset += anchorView.getWidth();
                break;
            }
            case 1: {
                xOffset -= width;
                break;
            }
            case 4: {
                xOffset = xOffset - width + anchorView.getWidth();
                break;
            }
            case 0: {
                xOffset += anchorView.getWidth() / 2 - width / 2;
                break;
            }
        }
        return xOffset;
    }

    /**
     * 根据gravity计算y偏移量
     */
    public static int calculateY(int gravity, int height, int yOffset, View anchorView) {
        // Offsets are from the anchor's bottom edge, as PopupWindow.update with an anchor uses
        // them. Code 1 puts the popup's bottom on the anchor's top, 4 lines up the bottoms, 3
        // lines up the tops, 0 centres vertically, and others, such as the default 2, leave it
        // below. Example: gravity 1, anchor 48 high, popup 200 high, offset 0 gives -248.
        switch (gravity) {
            case 1: {
                yOffset = yOffset - anchorView.getHeight() - height;
                break;
            }
            case 4: {
                yOffset -= height;
                break;
            }
            case 3: {
                yOffset = yOffset - anchorView.getHeight();
                break;
            }
            case 0: {
                yOffset -= anchorView.getHeight() / 2 + height / 2;
                break;
            }
        }
        return yOffset;
    }

    public final void createPopup() {
        // Reuses an existing window and content view, so a second call re-applies the settings to
        // the same objects.
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        if (contentView == null) {
            if (layoutId != 0 && context != null) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            } else {
                // Without a content view, both a non-zero layout id and a context are needed;
                // otherwise the call fails here before the window is configured.
                throw new IllegalArgumentException("The content view is null,the layoutId" + layoutId + ",context=" + context);
            }
        }
        popupWindow.setContentView(contentView);
        // A width that is not positive, WRAP_CONTENT or MATCH_PARENT, such as 0, goes to the
        // window as WRAP_CONTENT.
        if (width > 0 || width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            popupWindow.setWidth(width);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (height > 0 || height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            popupWindow.setHeight(height);
        } else {
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View contentView = getContentView();
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural size. For
        // WRAP_CONTENT the window keeps wrapping, while the width and height fields now hold the
        // pixel sizes used for touch bounds and positioning.
        if (width <= 0 || height <= 0) {
            contentView.measure(0, 0);
            if (width <= 0) {
                width = contentView.getMeasuredWidth();
            }
            if (height <= 0) {
                height = contentView.getMeasuredHeight();
            }
        }
        // The listener removes itself after the first layout and overwrites width and height with
        // the real laid-out size.
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // 初始化选择列表
        View listRoot = this.contentView;
        // When a chooser host is set, the rvListChoose list is filled with a CategoryChooseAdapter
        // built from the host controller's menu items, and the adapter is stored on the
        // controller. Any exception here is printed, and the popup is still configured.
        ChooserPopup.ChooserHost host = ((ChooserPopup) this).host;
        if (host != null) {
            SaveScriptAdapter controller = (SaveScriptAdapter) ((com.applovin.impl.sdk.nativeAd.c) host).b;
            Context controllerContext = controller.context;
            try {
                RecyclerView recyclerView = (RecyclerView) listRoot.findViewById(R.id.rvListChoose);
                CallbackWrapper callback = new CallbackWrapper(controller);
                CategoryChooseAdapter adapter = controller.categoryAdapter = new CategoryChooseAdapter(controllerContext, controller.menuItems, callback);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(controllerContext));
                recyclerView.setAdapter(adapter);
                controller.categoryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        // With focusable false, outside touches do not dismiss: there is no background and outside
        // touch is off. PopupTouchListener consumes touches outside the recorded size, and
        // DismissKeyListener closes on back. The window still takes focus so the content view can
        // receive that key.
        if (!focusable) {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.getContentView().setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setOnKeyListener(new DismissKeyListener(this));
            popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        } else {
            // A transparent background together with outside touch lets a tap outside the popup
            // dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        // Registered last, so every dismissal path ends in onDismiss.
        popupWindow.setOnDismissListener(this);
    }

    /**
     * 监听popup消失事件
     */
    @Override
    public final void onDismiss() {
        // Dismisses only while still showing, so a call after the window has closed does nothing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public final View getContentView() {
        // Null until createPopup has created the window.
        return popupWindow != null ? popupWindow.getContentView() : null;
    }

}
