package com.obdezo.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * Base of the tip dialogs: inflates the subclass's layout, binds its views, then runs its hooks.
 * The subclasses name the four hooks in different ways; each group below is one hook, and the
 * first method of a group falls through to the other names, so whichever one a subclass overrides
 * is the one that runs.
 */
public abstract class TipDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    // ---- layout resource
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return j();
    }

    public int j() {
        return 0;
    }

    // ---- preparation, before the content is filled
    public void onPrepare() {
        h();
    }

    public void h() {
        onDialogReady();
    }

    public void onDialogReady() {
        initData();
    }

    public void initData() {
    }

    // ---- content of the inflated view
    public void fillContent(View view) {
        k(view);
    }

    public void k(View view) {
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
        initView(view);
    }

    public void initView(View view) {
    }

    // ---- listeners
    public void initViews() {
        g();
    }

    public void g() {
        bindListeners();
    }

    public void bindListeners() {
        initListener();
    }

    public void initListener() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.a(view, this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
        }
        onPrepare();
        fillContent(view);
        initViews();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
