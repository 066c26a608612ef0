/*
 * Base fragment that inflates a shared layout once and returns the same view tree each time its
 * view is recreated. The host activity must implement Presenter; the fragment keeps it as
 * backHandler and calls its clear when detaching. onViewCreated adds a status bar placeholder,
 * sets up the title bar and calls initViews. It then wires the error view's retry button and calls
 * loadData and setupListeners. Activity results are passed on to child fragments.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.lifecycle.RxFragment;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdezo.ui.StatusBarUtil;
import com.obdezo.ui.widget.PTitleBarView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.CommonUtil;

import java.util.List;

import listeners.AdEventListener;

public abstract class BaseFragment extends RxFragment implements ViewLoader, AdEventListener {
    /**
     * Taken lazily from err_view in onViewCreated.
     */
    public View errorView;
    /**
     * The host activity, assigned in onCreateView and set to null in onDetach after its clear is
     * called.
     */
    public Presenter backHandler;
    /**
     * Kept after onDestroyView so the same tree is returned when the fragment comes back.
     */
    public ViewGroup rootView;
    public RelativeLayout contentLayout;
    public Unbinder unbinder;
    public PTitleBarView titleBar;
    public View statusBarView;
    public int statusBarHeight;
    /**
     * Attached to the error view's network_retry button; a click that CommonUtil.isFastDoubleClick
     * reports as a rapid repeat returns at once.
     */
    public final class RetryClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (CommonUtil.isFastDoubleClick()) {
                return;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each child fragment receives the result; the null check covers a manager that returns no
        // list.
        List<Fragment> childFragment = getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment mFragment : childFragment) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Checked on every view creation; a host that does not implement Presenter gets a
        // ClassCastException.
        if (getActivity() instanceof Presenter) {
            backHandler = (Presenter) getActivity();
        } else {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        // Inflated only on the first call; later calls reuse the cached tree.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_layout, container, false);
            contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
            if (contentLayout != null) {
                // setupContent runs once, and only when content_layout exists in the base layout.
                setupContent();
                inflater.inflate(0, contentLayout, true);
            }
        }

        // 从backstack 中恢复或添加时，需要与父布局脱管
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view that still has a parent cannot be added to a new container without an
        // IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bound on every view creation; onDetach releases the most recent unbinder.
        unbinder = ButterKnife.a(rootView, this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root absorbs touches so they do not reach views underneath the fragment.
        view.setClickable(true);
        try {
            // The placeholder is one status bar tall, colored c3, and inserted at index 0 of
            // rootView. Any exception is swallowed and leaves no placeholder.
            if (statusBarView == null) {
                statusBarView = new View(getContext());
                int noValue = BaseActivity3.NO_VALUE;
                statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
                statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                statusBarView.requestLayout();
                statusBarView.setBackgroundResource(R.color.c3);
                if (rootView != null) {
                    rootView.addView(statusBarView, 0);
                }
            } else {
                statusBarView.setBackgroundResource(R.color.c3);
            }
        } catch (Exception e) {
        }
        try {
            // Any failure here, such as a missing base_title_bar, silently skips the rest of the
            // title bar setup.
            if (titleBar == null) {
                titleBar = (PTitleBarView) rootView.findViewById(R.id.base_title_bar);
            }
            titleBar.setTitleBar(this);
            titleBar.setVisibility(View.VISIBLE);
            String title = getString(R.string.app_name_launcher);
            titleBar.setSubPageTitle(title);
            titleBar.showLeftButton(getActivity(), -1);
        } catch (Exception e) {
        }
        // initViews runs before the retry wiring, loadData and setupListeners, so views exist when
        // data arrives.
        initViews();
        try {
            // A missing err_view or network_retry is caught, and loading continues.
            if (errorView == null) {
                errorView = rootView.findViewById(R.id.err_view);
            }
            View networkRetry = errorView.findViewById(R.id.network_retry);
            networkRetry.setOnClickListener(new RetryClickListener());
        } catch (Exception e) {
        }
        loadData();
        setupListeners();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here lets the cached rootView be added again on the next onCreateView.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // After unbinding, the host's clear removes its current fragment entry (see
        // BaseActivity3.clear), and the host reference is then dropped.
        if (unbinder != null) {
            unbinder.unbind();

        }
        unbinder = null;
        if (backHandler != null) {
            backHandler.clear();
        }
        backHandler = null;
    }

    /**
     * Empty and final, so subclasses cannot hook into these three callbacks.
     */
    @Override
    public final void resume() {

    }

    @Override
    public final void pause() {

    }

    @Override
    public final void release2() {

    }

    /**
     * Called once, during the first onCreateView, after content_layout is found.
     */
    public abstract void setupContent();

    /**
     * Runs in onViewCreated before the data is loaded; subclasses set up their views here.
     */
    public void initViews() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
