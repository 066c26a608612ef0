/*
 * Shows the skin picker. onCreate inflates activity_new_skin and checks seven child views in
 * order, then builds a NewSkinBinding, sets the content and styles the window. It puts the current
 * skin icon into three preview images, builds the list of skin items, marks the one whose id
 * matches the stored selected_skin_id, and shows the list in a four-column grid through
 * SkinAdapter. The adapter gets a NewSkinListener holding this activity, so taps in the grid can
 * reach this screen's state; a missing view makes onCreate throw with that view's resource name.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.obdezo.ui.BaseActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.ItemNewSkin;

import databinding.NewSkinBinding;
import app.dialogs.PrefsManager;
import stats.AppStatsUtil;
import app.ui.list.SkinAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class NewSkinActivity extends BaseActivity {
    /**
     * Hands this screen to the skin grid's click handler.
     */
    public static final class NewSkinListener implements SkinAdapter.SkinListener {
        public final NewSkinActivity activity;

        public NewSkinListener(NewSkinActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Null until onCreate gets past all seven lookups; the previews and grid are reached through
     * it afterwards.
     */
    public NewSkinBinding binding;
    public SkinAdapter adapter;
    /**
     * Starts as an empty list so the field is never null before onCreate. It is replaced there by
     * the built list, which is the same reference handed to the SkinAdapter constructor.
     */
    public ArrayList<ItemNewSkin> skins = new ArrayList<>();

    /**
     * Left empty because all setup for this screen happens in onCreate.
     */
    @Override
    public final void initViews() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void setupWindow() {

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context is wrapped before it becomes the base context, so resources loaded later by
        // this activity go through the wrapped context.
        super.attachBaseContext(AppStatsUtil.wrapContext(newBase));
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        View view = getLayoutInflater().inflate(R.layout.activity_new_skin, null, false);
        // Each required child view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, R.id.btnBack);
        if (btnBack != null) {
            missingId = R.id.imgPreview1;
            ImageView imgPreview1 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPreview1);
            if (imgPreview1 != null) {
                missingId = R.id.imgPreview2;
                ImageView imgPreview2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPreview2);
                if (imgPreview2 != null) {
                    missingId = R.id.imgPreview3;
                    ImageView imgPreview3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPreview3);
                    if (imgPreview3 != null) {
                        missingId = R.id.linearTopBarModeSetting;
                        LinearLayout linearTopBarModeSetting = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearTopBarModeSetting);
                        if (linearTopBarModeSetting != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            missingId = R.id.nestedScrollView;
                            // The scroll view is only checked for presence and not kept in the
                            // binding; the screen fails to open if the layout lacks it.
                            if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.nestedScrollView) != null) {
                                missingId = R.id.rvSkin;
                                RecyclerView rvSkin = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSkin);
                                if (rvSkin != null) {
                                    // Built only after every lookup succeeded, so none of its
                                    // views is null.
                                    binding = new NewSkinBinding(rootLayout, btnBack, imgPreview1, imgPreview2,
                                            imgPreview3, linearTopBarModeSetting, rvSkin);
                                    setContentView(rootLayout);
                                    applyStatusBarPadding(binding.rootLayout);
                                    setupTransparentBars();
                                    setLightStatusBarIcons(true);

                                    // One drawable for the current skin is shown in all three
                                    // preview slots.
                                    int previewSkin = SkinHelperKt.getSelectedSkinIcon();
                                    binding.imgPreview1.setImageResource(previewSkin);
                                    binding.imgPreview2.setImageResource(previewSkin);
                                    binding.imgPreview3.setImageResource(previewSkin);

                                    // The back button behaves exactly like the system back action
                                    // for this screen.
                                    binding.btnBack.setOnClickListener(v -> NewSkinActivity.this.onBackPressed());
                                    ArrayList<ItemNewSkin> skins = SkinHelperKt.buildSkinItems();
                                    PrefsManager CURRENT_MANAGER2 = PrefsManager.getInstance2();
                                    // When the key is absent the stored id defaults to 0. The loop
                                    // marks only the first item whose id matches and then stops;
                                    // for example, if the stored id is 3 and items have ids 1 to
                                    // 6, only the item with id 3 is marked, and if nothing
                                    // matches, no item is marked here.
                                    int selectedSkin = CURRENT_MANAGER2.preferences.getInt("selected_skin_id", 0);
                                    for (int i = 0; i < skins.size(); i++) {
                                        if (skins.get(i).getId() == selectedSkin) {
                                            skins.get(i).setSelected(true);
                                            break;
                                        }
                                    }
                                    this.skins = skins;
                                    // Item taps reach this screen through the listener: its
                                    // skins, adapter and previews.
                                    adapter = new SkinAdapter(this, skins, new NewSkinListener(this));
                                    // Four columns per row, so ten skins fill rows of 4, 4 and 2.
                                    binding.rvSkin.setLayoutManager(new GridLayoutManager(this, 4));
                                    // The grid sits inside the NestedScrollView checked above, so
                                    // its own nested scrolling is turned off and the outer view
                                    // does the scrolling.
                                    binding.rvSkin.setNestedScrollingEnabled(false);
                                    binding.rvSkin.setAdapter(adapter);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed; for example, if only rvSkin is
        // missing, the message names rvSkin.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Set before super.onResume(), so the inherited onResume already sees the flag as true on
        // every resume.
        adsEnabledOnResume = true;
        super.onResume();
    }
}
