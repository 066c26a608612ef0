/*
 * Base activity that wraps each subclass layout in a shared base layout with a window area and a
 * title bar, then drives setup through fixed hooks. onCreate calls preCreate, installs the layout,
 * registers the activity with ActivityManager and BaseApp, and calls setupWindow. It then makes
 * the status bar transparent and runs initTitleBar, initData, initViews and initListeners in that
 * order. Fragments report themselves through bindView and clear, which keep fragmentStack and
 * currentFragment in step. Launch calls and orientation requests are wrapped so that failures are
 * printed rather than thrown. When the activity is finishing, onStop drops its bindings and
 * fragment references.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdezo.ui.StatusBarUtil;
import com.obdezo.ui.base.DialogShowDismissHostDelegate;
import com.obdezo.ui.widget.PTitleBarView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.ActivityManager;
import com.belreza.core2.base.BaseApp;
import com.belreza.core2.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import listeners.AdEventListener;

public abstract class BaseActivity3 extends BaseActivity2 implements AdEventListener, Presenter {
    public static final int NO_VALUE = 0;
    /**
     * 页面基础视图、根视图
     */
    public RelativeLayout rootLayout;
    /**
     * 页面Fragment 视图展示的窗口
     */
    public RelativeLayout windowLayout;
    /**
     * 页面内容视图
     */
    public View contentView;
    /**
     * windowLayout 布局中的标题栏的父布局容器
     */
    public ViewGroup titleBarContainer;
    /**
     * 状态栏占位视图
     */
    public View statusBarView;
    /**
     * Pixel height taken from StatusBarUtil in addStatusBarView; it stays 0 until that method
     * runs.
     */
    public int statusBarHeight;
    /**
     * 基础标题栏视图
     */
    public PTitleBarView titleBar;
    /**
     * Set by setContentView only when a content layout is inflated; onStop releases it and sets it
     * to null once the activity is finishing or destroyed.
     */
    public Unbinder unbinder;
    /**
     * 模态窗口的控制代理
     */
    public final DialogShowDismissHostDelegate dialogDelegate = new DialogShowDismissHostDelegate(getSupportFragmentManager(), this, this);
    /**
     * The fragment last passed to bindView, or, after clear, the new last entry of fragmentStack.
     */
    public BaseFragment currentFragment;
    /**
     * Raw list of BaseFragment in registration order; onStop sets it to null when finishing, and
     * bindView recreates it if needed.
     */
    public ArrayList fragmentStack = new ArrayList();
    /**
     * When true, setContentView removes the window background drawable; it must be changed before
     * setContentView runs, for example in preCreate.
     */
    public boolean clearWindowBackground = true;

    /**
     * Runs first in onCreate, before super.onCreate, so fields and window features can be set
     * before any layout exists.
     */
    public void preCreate() {
    }

    /**
     * -1 makes onCreate skip setContentView entirely; 0 installs only the base layout with no
     * content view.
     */
    public int getLayoutId() {
        return -1;
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public abstract void setupWindow();

    public boolean isDestroyedOrFinishing() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 是否透明窗口
     */
    public final boolean isTranslucentWindow() {
        // Reads the internal Window styleable through reflection and resolves it against the
        // current theme. It then passes the result to the hidden
        // ActivityInfo.isTranslucentOrFloating; any reflection failure leaves the result false.
        boolean tran = false;
        try {
            Class<?> mClassActivityInfo = Class.forName("com.android.internal.R$styleable");
            Field mStyleableWindow = mClassActivityInfo.getField("Window");
            TypedArray ta = this.obtainStyledAttributes((int[]) mStyleableWindow.get(null));
            try {
                Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                isTranslucentOrFloating.setAccessible(true);
                tran = (Boolean) isTranslucentOrFloating.invoke(null, ta);
                isTranslucentOrFloating.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is returned even when the invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
        }
        return tran;
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // titleBar is only assigned by setContentView with a nonzero layout, so with a layout id
        // of -1 or 0 this returns without changes.
        if (titleBar == null) return;
        titleBar.setTitleBar(this);
        titleBar.setVisibility(View.VISIBLE);
        try {
            titleBar.setSubPageTitle(getString(R.string.app_name_launcher));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBar.showLeftButton(getApplicationContext(), -1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleanup happens only when leaving for good; a plain stop such as going to the background
        // keeps the bindings and the fragment list for a restart.
        if (isDestroyedOrFinishing()) {
            // release to do not hold Activity's references
            if (unbinder != null) unbinder.unbind();
            unbinder = null;
            if (fragmentStack != null) {
                fragmentStack.clear();
                fragmentStack = null;
            }
            if (currentFragment != null) {
                currentFragment = null;
            }
        }
    }

    /**
     * 管理Back Stack 中的每个页面
     *
     * @param currentFragment
     */
    @Override
    public final void bindView(BaseFragment currentFragment) {
        // Each call appends, so a fragment bound twice appears twice. For example, binding B to
        // [A, B] gives [A, B, B], and a later clear removes only the first B.
        try {
            this.currentFragment = currentFragment;
            // The list is null after the cleanup in onStop, so it is rebuilt here.
            if (fragmentStack == null) {
                fragmentStack = new ArrayList();
            }
            fragmentStack.add(currentFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void clear() {
        if (fragmentStack != null) {
            // Example: with [A, B] and current B, clear leaves [A] with current A. If the list
            // becomes empty, currentFragment keeps the removed fragment.
            fragmentStack.remove(currentFragment);
            // the previous page in the stack becomes the current one
            if (fragmentStack.size() > 0) {
                currentFragment = (BaseFragment) fragmentStack.get(fragmentStack.size() - 1);
            }
        }
    }

    public final void startActivityWithDefaultRequest(Intent intent) {
        // Uses a fixed request code and calls the superclass directly, so unlike the override
        // below an exception here propagates to the caller.
        super.startActivityForResult(intent, 1111);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Launch failures such as ActivityNotFoundException are printed and swallowed, so the
        // caller gets no signal.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 (API 26) throws when a translucent or floating activity requests an
        // orientation. On that level such requests are dropped; on every other level they pass
        // straight through.
        if (Build.VERSION.SDK_INT == 26) {
            if (!isTranslucentWindow()) {
                super.setRequestedOrientation(requestedOrientation);
            }
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public final void unlockScreenOrientation() {
        try {
            // Writes SCREEN_ORIENTATION_UNSPECIFIED directly into Activity's private
            // mActivityInfo, bypassing setRequestedOrientation. If the field is missing or access
            // is blocked, the exception is only printed.
            Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
            declaredField.setAccessible(true);
            ( (ActivityInfo) declaredField.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            declaredField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);
        try {
            // Inflation errors are logged with the class name instead of crashing, leaving the
            // activity without a content view.
            if (getLayoutId() != -1) {
                setContentView(getLayoutId());
            }
        } catch (Exception e) {
            LogUtils.e(getClass().getName() + ": " + e.getMessage());
        }
        // Registers with the global activity stack and the app's current activity; onDestroy
        // undoes both before calling super.
        ActivityManager.getInstance().addActivityToStack(this);
        BaseApp.getInstance().setActivity(this);
        setupWindow();
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The add-then-clear above leaves FLAG_TRANSLUCENT_STATUS off. Content extends under the
        // status bar through LAYOUT_FULLSCREEN with LAYOUT_STABLE, and the bar color is then set
        // to transparent.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Title bar setup comes before initData, and initViews comes before initListeners, so
        // subclasses can rely on this order.
        initTitleBar();
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        ActivityManager.getInstance().removeActivityInsideStack(this);
        BaseApp.getInstance().setNullActivity(this);
        super.onDestroy();
        System.gc();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every fragment in the manager only when the back stack is
        // non-empty.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment mFragment : fragments) {
                mFragment.onActivityResult(requestCode, resultCode, data);

            }
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // With an empty back stack the current fragment reference is dropped and the default
            // back handling runs; otherwise only the top back-stack entry is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                currentFragment = null;
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void setContentView(int contentViewId) {
        // Always installs activity_base_layout. The requested id is inflated into window_layout;
        // for example, R.layout.x ends up as a full-size child of window_layout.
        super.setContentView(R.layout.activity_base_layout);
        if (clearWindowBackground) {
            // Removing the window background keeps the theme background from being drawn beneath
            // the content.
            getWindow().setBackgroundDrawable(null);
        }
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        windowLayout = (RelativeLayout) findViewById(R.id.window_layout);
        // With 0 only the base layout is shown, and titleBarContainer, unbinder and titleBar stay
        // unset.
        if (contentViewId == 0) {
            return;
        }
        // Inflated with a null parent, so the layout's own root params are not applied; the
        // MATCH_PARENT params below replace them.
        contentView = LayoutInflater.from(this).inflate(contentViewId, null);
        windowLayout.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        titleBarContainer = (ViewGroup) findViewById(R.id.title_bar);
        // The returned Unbinder is kept so onStop can release it.
        unbinder = ButterKnife.a(contentView, this);
        //初始化顶部标题栏
        if (titleBar == null) {
            // A titleBar that a subclass assigned earlier is kept; otherwise the one in the base
            // layout is used.
            titleBar = (PTitleBarView) findViewById(R.id.base_title_bar);
        }
        titleBar.setTitleBar(this);
    }

    /**
     * Presenter callbacks left empty; resume and release2 can be overridden, while pause is final.
     */
    @Override
    public void resume() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public void release2() {

    }


    /**
     * 获取状态栏
     */
    public final void addStatusBarView() {
        // Builds a transparent view one status bar tall only once and inserts it at index 0 of
        // titleBarContainer, above the title. Later calls only reset the background. With no
        // titleBarContainer, the view is created but never attached.
        if (statusBarView == null) {
            statusBarView = new View(this);
            int screenWidth = 0;
            try {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            } else {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            }
            // Full width and statusBarHeight tall, so the content below starts beneath the status
            // bar.
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
            statusBarView.requestLayout();
            statusBarView.setBackgroundResource(R.color.transparent);
            if (titleBarContainer != null) {
                titleBarContainer.addView(statusBarView, 0);
            }
        } else {
            statusBarView.setBackgroundResource(R.color.transparent);
        }
    }
}
