/*
 * Base class for the app's fragments. It inflates one root view and caches it, so later
 * onCreateView calls reuse that view. Once the view exists it calls ButterKnife.a, then
 * setupListeners, then initData. onDestroy tears down in order: the Unbinder, the EventBus
 * registration, then the Rx subscriptions. It also implements the DialogView callbacks: a
 * non-cancelable loading dialog and a start-service prompt, both half the screen width. The
 * settings provider is built on first request and shared by getPresenter and getComponent.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MainItemAdapter;
import app.dialog.DialogView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdezo.ui.LazyFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.clicker.provider.ClickDataProvider;
import app.clicker.provider.ClickerProvider;
import app.clicker.provider.ContextClickerProvider;
import app.dialogs.ThemedAlertDialogBuilder;
import io.reactivex.disposables.CompositeDisposable;
import app.toast.ToastUtils;
import app.clicker.module.ProviderHolder;

import org.greenrobot.eventbus.EventBus;

import app.util2.LocaleUtils;

public abstract class BaseFragment extends LazyFragment implements DialogView {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until getPresenter first runs; after that, every call returns this same instance.
     */
    public ContextClickerProvider presenter;
    /**
     * Once inflated, this view is kept and returned by every later onCreateView call instead of
     * inflating the layout again.
     */
    @Nullable
    public View rootView2;
    /**
     * Holds the result of ButterKnife.a from onViewCreated, so onDestroy can release it.
     */
    public Unbinder unbinder2;
    @Nullable
    public FragmentActivity activity;
    /**
     * Never assigned in this class; onDestroy disposes it only when a subclass has set it.
     */
    public CompositeDisposable disposables;
    /**
     * Keeps the latest loading dialog, so hideLoading or a repeated showLoading can cancel it.
     */
    public AlertDialog loadingDialog;

    /**
     * Sets the dialog's gravity to center and its width to half the default display width, with a
     * transparent background; it does nothing when getWindow returns null.
     */
    public static void centerDialogWindow(AlertDialog alertDialog, Context context) {
        Window window;
        if (alertDialog.getWindow() != null) {
            window = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // The cast truncates, so a display 1081 pixels wide gives 540.5, which becomes 540.
            layoutParams.width = (int) (width * 0.5d);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The edited attributes are written back last, because changes to layoutParams take
            // effect on the window only through setAttributes.
            window.setAttributes(layoutParams);
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    /**
     * The fragment's settings component, built on first use (see getPresenter).
     */
    public final ContextClickerProvider getComponent() {
        getPresenter();
        return this.presenter;
    }

    public void initListeners() {
    }

    public void initObservers() {
    }

    public void refreshData() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setupContent() {
    }

    @Override
    public abstract void setupListeners();

    /**
     * Resolves the string resource first, because ToastUtils is given the text rather than the id.
     */
    @Override
    public final void showMessage(int resId) {
        ToastUtils.showMessage(getString(resId));
    }

    @Override
    public final void showLoading() {
        // A loading dialog still on screen is cancelled first, so repeated calls never stack two
        // dialogs; the reference is then replaced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        AlertDialog.Builder builder = new ThemedAlertDialogBuilder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.loading_dialog, null);
        builder.setView(view);
        // Not cancelable by the user, so it goes away only through hideLoading or the next
        // showLoading.
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.getWindow().setDimAmount(0.0F);
        loadingDialog.show();
        // Runs after show, so the centered half-width layout applies to the window already on
        // screen.
        centerDialogWindow(loadingDialog, getContext());
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run more than once on the same instance,
        // and EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Applied before the layout is inflated below.
        LocaleUtils.applyLocale(getContext());
        // Reuse the cached view, detaching it from its previous parent
        if (this.rootView2 != null) {
            activity = getActivity();
            ViewGroup parent = (ViewGroup) rootView2.getParent();
            if (parent != null) {
                parent.removeView(this.rootView2);
            }
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            this.rootView2 = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
        }
        // The activity is refreshed on both paths, so it matches the current host even when the
        // cached view is reused.
        activity = getActivity();
        return rootView2;
    }

    @Override
    public void onDestroy() {
        // Each step runs only if every step before it succeeded. Any exception is printed and
        // swallowed, and the steps after it, including super.onDestroy, are skipped.
        try {
            if (this.unbinder2 != null) {
                this.unbinder2.unbind();
            }
            EventBus.getDefault().unregister(this);
            if (this.disposables != null) {
                this.disposables.dispose();
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept for onDestroy. setupListeners and then initData run only after this
        // call, once the view exists.
        this.unbinder2 = ButterKnife.a(view, this);
        setupListeners();
        initData();
    }

    /**
     * On first call, builds the provider from the application's load-settings component and a
     * ProviderHolder wrapping this fragment; every later call returns that cached instance.
     */
    public final ClickerProvider getPresenter() {
        if (this.presenter == null) {
            AutoClickerApplication app = AutoClickerApplication.getInstance(getContext());
            ClickDataProvider component = app.getLoadSettingComponent();
            ProviderHolder holder = new ProviderHolder(this);
            this.presenter = new ContextClickerProvider(holder, component);
        }

        return this.presenter;
    }

    @Override
    public final void showStartServiceDialog(View.OnClickListener onClickListener) {
        // The prompt text is always the service-not-started string; the button text is set
        // separately below.
        String message = getResources().getString(R.string.str_save_config_service_not_started);

        AlertDialog.Builder builder = new ThemedAlertDialogBuilder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_base_dialog, null);
        TextView btnStart = view.findViewById(R.id.btnStart);
        TextView tv_splash_desc = view.findViewById(R.id.tv_splash_desc);
        tv_splash_desc.setText(message);
        btnStart.setText(getResources().getString(R.string.str_start_service));
        builder.setView(view);
        AlertDialog dialog = builder.create();

        // The caller's listener is wrapped together with the dialog, so the button handler can
        // reach both.
        btnStart.setOnClickListener(new DismissOnClickListener(dialog, onClickListener));
        // Placement is chosen by comparing the prompt text with the count-limit string. If they
        // match, the dialog docks at the bottom, half the screen wide, with a 0.2 dim. Otherwise
        // centerDialogWindow handles it.
        if (message.equals(requireContext().getString(R.string.str_snackbar_config_count_limited))) {
            Context ctx = getContext();
            Window window;
            if (dialog.getWindow() != null) {
                window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;

                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                layoutParams.width = (int) (width * 0.5d);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setDimAmount(0.2F);
                window.setAttributes(layoutParams);

            }
        } else centerDialogWindow(dialog, getContext());
        dialog.show();
    }

    /**
     * Lays items out three per row. Nested scrolling is off, so an enclosing scroll container does
     * the scrolling, and setHasFixedSize(false) lets the list resize as items change. Four items
     * are prefetched when the grid sits inside another RecyclerView.
     */
    public final void setupGridRecycler(RecyclerView recyclerView, MainItemAdapter adapter) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(4);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }
}
