/*
 * Dialog fragment base that publishes each fragment lifecycle step on a BehaviorSubject, binds
 * views with ButterKnife and drives subclass setup through abstract hooks. onCreateView inflates
 * getLayoutId() and registers the fragment as the dialog's key listener. onViewCreated then calls
 * setupListeners, initViews and loadData in that order. show removes any earlier add of this
 * instance before adding it again, and it prints failures rather than throwing them.
 */
package app.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    public Unbinder unbinder;
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dialog theme in onCreate, before the dialog is built, because DialogFragment
        // reads its style when it creates the dialog.
        setStyle(0, R.style.DialogTheme);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        // Keeps the Unbinder so that onDetach can release the bindings.
        unbinder = ButterKnife.a(view, this);
        // Routes the dialog's key events to this fragment; each subclass supplies onKey.
        getDialog().setOnKeyListener(this);

        return view;
    }

    @Override
    public final void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
        // Unbinds after the DETACH event and the super call, then drops the reference so a second
        // detach does nothing.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    @Override
    public final void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public final void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CREATE_VIEW is emitted before the hooks run, so streams started inside them see the
        // fragment already in that state.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Listeners are set before initViews and loadData, and subclasses may rely on this order.
        setupListeners();
        initViews(view);
        loadData();
    }

    public abstract void loadData();

    public abstract void setupListeners();

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    @Override
    public final void show(FragmentManager manager, String tag) {
        // With a null manager, nothing is shown and no exception is thrown.
        if (manager == null) {
            return;
        }

        try {
            // Removes this instance in its own committed transaction first, so that it is not
            // added twice if it was already added.
            manager.beginTransaction().remove(this).commit();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();

            fragmentTransaction.add(this, tag);
            // commitAllowingStateLoss lets the dialog be shown after the state is saved, where a
            // plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure in either transaction is printed and swallowed, so show never throws.
            e.printStackTrace();
        }
    }
}
