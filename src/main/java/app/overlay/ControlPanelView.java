/*
 * Builds the floating control bar as a row or column of icon items, one per ControlPanelItem. The
 * order is read from preferences, or taken from defaultItems filtered by two minimise flags. Each
 * item view is tagged with its enum constant, and that tag is how clicks, findViewWithTag lookups,
 * moves and removals find it again. Clicks go to the ActionDispatcher set as listener, while
 * COLLAPSE and GAME also change the bar itself. Four lists share the views: itemOrder holds the
 * constants, itemViews every built view, visibleItems the ones collapsing hides, and menuItems all
 * views but START's.
 */
package app.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.RemoteConfigUtils;
import com.belreza.core2.base.utils.SPHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

import app.control.ActionDispatcher;
import app.control.RunningPointManager;
import app.dialogs.PrefsManager;
import event.RunStateEvent;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Control panel that handles basic action items.
 */

public final class ControlPanelView extends LinearLayout implements View.OnClickListener {
    public static final ControlPanelItem[] swipeOnlyItems = new ControlPanelItem[] {ControlPanelItem.SWIPE};
    /**
     * Default order when no order is saved. INVISIBLE, EXPAND and SWIPE are not in it, so they
     * appear only through a saved order or insertItem.
     */
    public static final ControlPanelItem[] defaultItems = new ControlPanelItem[] {ControlPanelItem.START, ControlPanelItem.RECORDING, ControlPanelItem.ADD, ControlPanelItem.REMOVE, ControlPanelItem.CURVE, ControlPanelItem.PINCH, ControlPanelItem.PINCH_OUT, ControlPanelItem.SAVE, ControlPanelItem.VISIBLE,
        ControlPanelItem.HOME, ControlPanelItem.BACK, ControlPanelItem.NOTIFY, ControlPanelItem.MINIMISE, ControlPanelItem.GAME, ControlPanelItem.SETTING, ControlPanelItem.CLOSE, ControlPanelItem.COLLAPSE};
    public ActionListener gestureListener;
    /**
     * Constants in list order; its indexes are what moveItem and insertItem take. They can differ
     * from child indexes, because MINIMISE and, unless game mode is on, GAME are never attached.
     */
    public final ArrayList itemOrder;
    /**
     * Views hidden and shown by setCollapsed. Only the kinds listed in the first switch land here,
     * so START, COLLAPSE, GAME, MINIMISE, SWIPE and EXPAND stay visible when collapsed.
     */
    public final ArrayList<LinearLayout> visibleItems;
    /**
     * Every built view except START's; clicking GAME hides all of them at once.
     */
    public final ArrayList<LinearLayout> menuItems;
    public boolean rippleEnabled;
    /**
     * Unscaled pixel size of one item. Both this and itemHeight come from dp40, so using one in
     * place of the other in setSizeForChildItem gives the same result.
     */
    public final int itemWidth;
    public final int itemHeight;
    public final int minSize;
    public final int minAlpha;
    /**
     * Raw alpha and size settings as stored in preferences, turned into view values by
     * AppUtils.calculateOpacity with minAlpha or minSize.
     */
    public int alpha;
    public int size;
    public WindowHolder holderLayout;
    public LinearLayout startItem;
    /**
     * Gate checked by onClick; onEventMainThread clears it while a run is active.
     */
    public boolean clickable;
    /**
     * 0 lays items out in a row and 1 in a column, matching LinearLayout HORIZONTAL and VERTICAL.
     */
    public int orientation;
    /**
     * Once setCollapsed has run with collapsible views present, this holds the opposite of the
     * current hidden state, which is the value the next COLLAPSE click will apply.
     */
    public boolean collapsed;
    public boolean rtl;
    public final ArrayList<View> itemViews;
    /**
     * Copies the list without codes 14, 15 and 16 (HOME, BACK, NOTIFY) and keeps the rest in
     * order, so defaultItems goes from 17 to 14 items. An empty list gives an empty array.
     */
    public static ControlPanelItem[] filterNoFolderItems(ArrayList<ControlPanelItem> arrayList){
        ArrayList<ControlPanelItem> arrayList_noStart = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); ++i) {
            if ((arrayList.get(i)).value != 14
            && (arrayList.get(i)).value !=  15
            && (arrayList.get(i)).value !=  16) {
                arrayList_noStart.add((ControlPanelItem) arrayList.get(i));
            }
        }
        ControlPanelItem[] arr_ControlPanelItem = new ControlPanelItem[0];
        return (ControlPanelItem[]) arrayList_noStart.toArray(arr_ControlPanelItem);
    }
    /**
     * Same as filterNoFolderItems but drops codes 4, 5 and 6, which are CURVE, PINCH and
     * PINCH_OUT.
     */
    public static ControlPanelItem[] filterNoRecordItems(ArrayList<ControlPanelItem> arrayList){
        ArrayList<ControlPanelItem> arrayList_noStart = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); ++i) {
            if ((arrayList.get(i)).value != 4
                    && (arrayList.get(i)).value !=  5
                    && (arrayList.get(i)).value !=  6) {
                arrayList_noStart.add((ControlPanelItem) arrayList.get(i));
            }
        }
        ControlPanelItem[] arr_ControlPanelItem = new ControlPanelItem[0];
        return (ControlPanelItem[]) arrayList_noStart.toArray(arr_ControlPanelItem);
    }
    /**
     * Drops both groups of three, so defaultItems shrinks from 17 to 11 items.
     */
    public static ControlPanelItem[] filterNoFolderAndRecordItems(ArrayList<ControlPanelItem> arrayList){
        ArrayList<ControlPanelItem> arrayList_noStart = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); ++i) {
            if ((arrayList.get(i)).value != 4 && (arrayList.get(i)).value !=  5 && (arrayList.get(i)).value !=  6&&
                    (arrayList.get(i)).value != 14
                    && (arrayList.get(i)).value !=  15
                    && (arrayList.get(i)).value !=  16) {
                arrayList_noStart.add((ControlPanelItem) arrayList.get(i));
            }
        }
        ControlPanelItem[] arr_ControlPanelItem = new ControlPanelItem[0];
        return (ControlPanelItem[]) arrayList_noStart.toArray(arr_ControlPanelItem);
    }

    public ControlPanelView(Context context, boolean withRipple) {
        super(context);
        // The guard avoids registering twice, and onDetachedFromWindow undoes it. Registration
        // happens only here, so a view that is detached and later attached again no longer
        // receives RunStateEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.itemViews = new ArrayList();
        // Every new panel starts with the game-mode collapse flag cleared; onEventMainThread reads
        // that flag.
        PrefsManager.getInstance2().setCollapseGameModeControlPanel(false);
        this.clickable = true;
        this.rippleEnabled = false;
        this.orientation = 1;
        this.collapsed = PrefsManager.getInstance2().preferences.getBoolean("is_Collapse_Function_Control_Panel", false);
        this.rtl = false;
        this.itemOrder = new ArrayList();
        this.visibleItems = new ArrayList();
        this.menuItems = new ArrayList();
        this.itemWidth = this.getResources().getDimensionPixelOffset(R.dimen.dp40);
        this.itemHeight = this.getResources().getDimensionPixelOffset(R.dimen.dp40);
        this.minSize = this.getResources().getInteger(R.integer.num_custom_ui_control_bar_min_size);
        this.minAlpha = this.getResources().getInteger(R.integer.num_custom_ui_control_bar_min_alpha);
        this.clickable = true;
        this.rippleEnabled = withRipple;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        String savedOrder = preferences.getString("new_shared_prefs_control_bar_order", "");
        int savedAlpha = preferences.getInt("new_shared_prefs_custom_ui_control_bar_alpha", this.getResources().getInteger(R.integer.num_def_custom_ui_control_bar_alpha));
        int savedSize = preferences.getInt("new_shared_prefs_custom_ui_control_bar_size", this.getResources().getInteger(R.integer.num_def_custom_ui_control_bar_size));
        boolean rotated = preferences.getBoolean("new_shared_prefs_custom_ui_control_bar_rotation", this.getResources().getBoolean(R.bool.def_custom_ui_control_bar_rotation));
        this.itemOrder.clear();
        this.alpha = savedAlpha;
        this.size = savedSize;
        // rotated bar is horizontal (0), otherwise vertical (1)
        this.orientation = rotated ? 0 : 1;
        // A saved order is a comma-separated list of codes such as "0,2,3". Each token must parse
        // as an int or parseInt throws, and a code fromValue does not know adds null to the list.
        if (!savedOrder.isEmpty()) {
            StringTokenizer tokenizer = new StringTokenizer(savedOrder, ",");

            while(tokenizer.hasMoreTokens()) {
                ArrayList order = this.itemOrder;
                ControlPanelItem item = ControlPanelItem.fromValue(Integer.parseInt(tokenizer.nextToken()));
                order.add(item);
            }
        }
        else {
            ControlPanelItem[] items = defaultItems;
            ArrayList<ControlPanelItem> arrayList = new ArrayList<>(Arrays.asList(items));
            // minimise_1 removes HOME, BACK and NOTIFY, and minimise_2 removes CURVE, PINCH and
            // PINCH_OUT. With both set the combined filter runs; with neither the full default
            // list is used.
            if (SPHelper.getInstance().getBoolean("minimise_1", false)
                    && SPHelper.getInstance().getBoolean("minimise_2", false)) {
                items = filterNoFolderAndRecordItems(arrayList);
            }
            else if (SPHelper.getInstance().getBoolean("minimise_1", false)) {
                items = filterNoFolderItems(arrayList);
            }
            else if (SPHelper.getInstance().getBoolean("minimise_2", false)) {
                items = filterNoRecordItems(arrayList);
            }

            for(int index = 0; index < items.length; ++index) {
                ArrayList order = this.itemOrder;
                ControlPanelItem item = items[index];
                order.add(item);
            }
        }

        Iterator iterator = this.itemOrder.iterator();

        while(iterator.hasNext()) {
            ControlPanelItem item = (ControlPanelItem)iterator.next();
            LinearLayout itemView = this.createItemView(item);
            // Only the kinds listed here are collected for collapsing. START is also kept in
            // startItem for findStartItemAt.
            switch (item) {

                case START:
                    this.startItem = itemView; break;
                case ADD:
                case CURVE:
                case HOME:
                case PINCH:
                case PINCH_OUT:
                case RECORDING:
                case REMOVE:
                case SAVE:
                case BACK:
                case NOTIFY:
                case SETTING:
                case VISIBLE:
                case INVISIBLE:
                case CLOSE:
                    this.visibleItems.add(itemView);
            }

            LinearLayout view;
            if (this.rippleEnabled) {
                view = itemView;
                view.setBackgroundResource(R.drawable.background_ripple_effect);
            }
            else {
                view = itemView;
            }

            // The ordinal is passed only as an item code for addItemView's filtering; the view
            // itself is always appended at the end.
            this.addItemView(view, item.ordinal());
            // itemViews and menuItems also receive views that addItemView did not attach, such as
            // MINIMISE.
            this.itemViews.add(itemView);
            switch (item) {

                case START:
                    break;
                default:
                    this.menuItems.add(itemView);
            }
        }

        this.setBackgroundResource(R.drawable.background_control_panel_v2_right);
        this.setcontrol_bar_alpha(this.alpha);
        // Applies the stored orientation; setcontrol_bar_rotation also refreshes the collapse
        // icon.
        this.setcontrol_bar_rotation(this.orientation);
        this.setGravity(1);
        // rtl is read only after the rotation step, so the icon chosen there used rtl false.
        // setCollapsed below redraws it with the real direction when collapsible views exist.
        this.rtl = AppUtils.isRtl();
        // Applies the saved state. For example, a saved true hides every visibleItems view and
        // leaves collapsed false, so the next click expands.
        this.setCollapsed(this.collapsed);
    }

    /**
     * Attaches an item unless it is MINIMISE (ordinal 17), which is never added, or GAME (18),
     * which is added only when mode_game_mode is set. Every other kind is appended in call order.
     */
    public final void addItemView(LinearLayout itemView, int pos) {
        boolean isGAmeMode = SPHelper.getInstance().getBoolean("mode_game_mode", false);
        boolean isFolderMode = SPHelper.getInstance().getBoolean("mode_folder_menu", false);
        boolean isDisplayMenu = SPHelper.getInstance().getBoolean("mode_menu_display", false);
        if (pos == 18) {
            if (isGAmeMode) {
                this.addView(itemView);
            }

        }
        else if (pos != 17) {
            this.addView(itemView);
        }
    }

    /**
     * Moves an existing item's view to child index targetIndex and its constant to the same list
     * index. Returns true whenever the item is in itemOrder and targetIndex is below the list
     * size, even if no view was found or it was already in place. Returns false otherwise, which
     * is what makes rebuildItems fall back to insertItem.
     */
    public final boolean moveItem(int targetIndex, ControlPanelItem item) {
        ArrayList order = this.itemOrder;
        if (order != null && order.contains(item) && order.size() > targetIndex) {
            LinearLayout itemView = (LinearLayout)this.findViewWithTag(item);
            // The view is removed before being re-added, so targetIndex counts children after the
            // removal.
            if (itemView != null && this.indexOfChild(itemView) != targetIndex) {
                this.removeView(itemView);
                this.addView(itemView, targetIndex);
                order.remove(item);
                order.add(targetIndex, item);
            }
            return true;
        }

        return false;
    }

    /**
     * Adds a constant not yet in itemOrder at index, where index may equal the size to append, and
     * files its view into the same lists the constructor uses. Duplicates and an index past the
     * end are ignored, and the view goes to the end of the bar, not to index.
     */
    public final void insertItem(int index, ControlPanelItem item) {
        ArrayList order = this.itemOrder;
        if (order != null && order.size() >= index && !order.contains(item)) {
            order.add(index, item);
            LinearLayout itemView = this.createItemView(item);
            switch (item) {

                case START:
                    this.startItem = itemView; break;
                case ADD:
                case CURVE:
                case HOME:
                case PINCH:
                case PINCH_OUT:
                case RECORDING:
                case REMOVE:
                case SAVE:
                case BACK:
                case NOTIFY:
                case SETTING:
                case VISIBLE:
                case INVISIBLE:
                case CLOSE:
                    this.visibleItems.add(itemView);
            }

            this.addItemView(itemView, item.ordinal());
            this.itemViews.add(itemView);
            switch (item) {

                case START:
                    break;
                default:
                    this.menuItems.add(itemView);
            }

        }
    }

    /**
     * Resets the bar to the default items filtered by the minimise flags, with size and alpha set
     * to 100. When itemOrder is non-empty the views and lists are cleared first, so every moveItem
     * call then fails and each item goes through insertItem at increasing indexes, which keeps the
     * appended views in list order.
     */
    public final void rebuildItems() {
        ArrayList order = this.itemOrder;
        this.size = 100;
        // Resizes the old children just before they are removed; new ones pick up size 100 in
        // createItemView.
        this.setSizeForChildItem(100);
        this.setcontrol_bar_alpha(100);
        if (order != null && order.size() > 0) {
            this.removeAllViews();
            order.clear();
            this.visibleItems.clear();
            this.menuItems.clear();
            this.itemViews.clear();
        }

        int index = 0;
        while (true) {
            // The list is rebuilt and refiltered on every pass, and the loop ends when index
            // reaches its length, for example after 17 items with neither flag set.
            ControlPanelItem[] items = defaultItems;
            ArrayList<ControlPanelItem> arrayList = new ArrayList<>(Arrays.asList(items));
            if (SPHelper.getInstance().getBoolean("minimise_1", false)
                    && SPHelper.getInstance().getBoolean("minimise_2", false)) {
                items = filterNoFolderAndRecordItems(arrayList);
            }
            else if (SPHelper.getInstance().getBoolean("minimise_1", false)) {
                items = filterNoFolderItems(arrayList);
            }
            else if (SPHelper.getInstance().getBoolean("minimise_2", false)) {
                items = filterNoRecordItems(arrayList);
            }
            if (index >= items.length) {
                return;
            }

            ControlPanelItem item = items[index];
            if (!this.moveItem(index, item)) {
                this.insertItem(index, item);
            }
            index ++;
        }
    }
    /**
     * Sets every built item except START to opacity 1 when status is true, or 0.3 when false,
     * including views that are not attached.
     */
    public final void setItemsAlpha(boolean status) {
        ArrayList<View> views = this.itemViews;

        for (int i = 0; i < views.size(); ++i) {
            if (views.get(i).getTag() != ControlPanelItem.START) {
                views.get(i).setAlpha(status ? 1.0F : 0.3F);
            }
        }

    }

    /**
     * Hit-tests screen coordinates against START's on-screen rectangle and returns the START view
     * or null. Coordinates are truncated to int, and Rect.contains includes the left and top edges
     * but not the right and bottom. Requires that a START item was built, since startItem is used
     * without a null check.
     */
    public final LinearLayout findStartItemAt(float start_x, float start_y) {
        LinearLayout startItem = this.startItem;
        int[] location2 = new int[2];
        startItem.getLocationOnScreen(location2);
        int left = location2[0];
        int top = location2[1];
        int right = left + startItem.getWidth();
        int bottom = top + startItem.getHeight();
        Rect itemRect = new Rect(left, top, right, bottom);
        LinearLayout linearLayout = null;
        if (itemRect.contains((int)start_x, (int)start_y)) {
            linearLayout = startItem;
        }

        return linearLayout;
    }


    /**
     * Stores the argument in preferences. Then, only if collapsible views exist, it hides them for
     * true or shows them for false, flips the collapsed field and refreshes the icon. For example,
     * field true leads to hidden views and field false, and the next click passes false, which
     * shows them and sets the field to true.
     */
    public final void setCollapsed(boolean collapsed) {
        PrefsManager.getInstance2().preferences.edit().putBoolean("is_Collapse_Function_Control_Panel", collapsed).apply();
        ArrayList<LinearLayout> items = this.visibleItems;
        if (items != null && items.size() > 0) {
            // The field is flipped, not set from the argument. With no collapsible views the
            // preference still changes, but the field and icon do not.
            this.collapsed = !this.collapsed;
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                ((LinearLayout)iterator.next()).setVisibility(collapsed ? GONE : VISIBLE);
            }

            this.updateCollapseIcon();
        }

    }

    /**
     * Inflates the item container, adds an icon chosen by the item kind, and sizes it from dp40
     * scaled by AppUtils.calculateOpacity(minSize, size). The tag set to the item is what every
     * findViewWithTag lookup and onClick rely on.
     */
    public final LinearLayout createItemView(ControlPanelItem item) {
        int rootWidth = this.getResources().getDimensionPixelOffset(R.dimen.dp40);
        int rootHeight = this.getResources().getDimensionPixelOffset(R.dimen.dp40);
        // -2 is WRAP_CONTENT; width and height are overwritten below with the scaled size.
        LayoutParams itemParams = new LayoutParams(-2, -2);
        int calculatedHeight = this.size;
        int minimumSize = this.minSize;
        int px_height = (int)((float)rootWidth * AppUtils.calculateOpacity(minimumSize, calculatedHeight));
        int px_width = (int)((float)rootHeight * AppUtils.calculateOpacity(minimumSize, this.size));
        itemParams.height = px_height;
        itemParams.width = px_width;
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.control_panel_item, null);
        ImageView iconView = new ImageView(this.getContext());
        LayoutParams iconParams = new LayoutParams(-2, -2);
        iconView.setLayoutParams(iconParams);
        int iconRes = R.drawable.icon_start;
        switch (item) {

            case MINIMISE:
                iconRes = R.drawable.ic_minimise; break;
            case ADD:
                iconRes = R.drawable.icon_add; break;
            case CURVE:
                iconRes = R.drawable.icon_curve; break;
            case INVISIBLE:
                iconRes = R.drawable.icon_invisible; break;
            case PINCH:
                iconRes = R.drawable.icon_pinch; break;
            case PINCH_OUT:
                iconRes = R.drawable.icon_pinch_out; break;
            case RECORDING:
                iconRes = R.drawable.icon_record; break;
            case SAVE:
                iconRes = R.drawable.icon_save; break;
            case REMOVE:
                iconRes = R.drawable.icon_remove; break;
            case START:
                iconRes = R.drawable.icon_start; break;
            case EXPAND:
                iconRes = R.drawable.icon_expand; break;
            case COLLAPSE:
                iconRes = R.drawable.icon_collapse; break;
            case SWIPE:
                iconRes = R.drawable.icon_swipe; break;
            case HOME:
                iconRes = R.drawable.icon_home; break;
            case BACK:
                iconRes = R.drawable.icon_back; break;
            case NOTIFY:
                iconRes = R.drawable.icon_notify; break;
            case GAME:
                iconRes = R.drawable.ic_game; break;
            case SETTING:
                iconRes = R.drawable.ic_new_setting; break;
            case VISIBLE:
                iconRes = R.drawable.icon_visible; break;
            case CLOSE:
                // CLOSE shows the launcher icon unless the remote flag is false; the flag defaults
                // to true.
                if (RemoteConfigUtils.getBoolean("is_show_home_icon_function_panel", true)) {
                    iconRes = R.mipmap.ic_launcher;
                } else {
                    iconRes = R.drawable.icon_close;
                }
        }

        iconView.setImageResource(iconRes);
        rootView.addView(iconView);
        rootView.setOnClickListener(this);
        rootView.setTag(item);
        rootView.setLayoutParams(itemParams);
        return rootView;
    }

    /**
     * Detaches the item's view and drops its constant. Returns true only if both were found and
     * itemOrder.remove succeeded; itemViews and menuItems keep their entries.
     */
    public final boolean removeItem(ControlPanelItem item) {
        LinearLayout itemView = (LinearLayout)this.findViewWithTag(item);
        ArrayList order = this.itemOrder;
        boolean removed;
        if (order != null && order.contains(item) && itemView != null) {
            ArrayList<LinearLayout> items = this.visibleItems;
            if (items.contains(itemView)) {
                items.remove(itemView);
            }

            // Removing COLLAPSE first calls setCollapsed(false), which stores false and shows the
            // collapsible views if there are any.
            if (item == ControlPanelItem.COLLAPSE) {
                this.setCollapsed(false);
            }

            this.removeView(itemView);
            removed = order.remove(item);
        } else {
            removed = false;
        }

        return removed;
    }

    /**
     * Picks the COLLAPSE icon from the collapsed field and the orientation. In a column, true
     * gives icon_collapse and false icon_expand. In a row the centred icons are used, following
     * the same rule under RTL and the reverse otherwise. Does nothing when no COLLAPSE view
     * exists.
     */
    public final void updateCollapseIcon() {
        LinearLayout collapseItem = (LinearLayout)this.findViewWithTag(ControlPanelItem.COLLAPSE);
        if (collapseItem != null) {
            // The icon is the container's first child, as added by createItemView.
            ImageView collapseIconView = (ImageView)collapseItem.getChildAt(0);
            if (this.orientation == 1) {
                collapseIconView.setImageResource(this.collapsed ? R.drawable.icon_collapse : R.drawable.icon_expand);
            } else {
                boolean isRotated;
                if (this.rtl) {
                    isRotated = collapsed;
                } else {
                    isRotated = !collapsed;
                }
                collapseIconView.setImageResource(isRotated ? R.drawable.icon_collapse_center :  R.drawable.icon_expand_center);
            }

        }
    }

    @Override
    public final void onClick(View view) {
        if (this.clickable) {
            ControlPanelItem item = (ControlPanelItem)view.getTag();
            ActionListener currentListener = this.gestureListener;
            if (currentListener != null) {
                ControlPanelItem tag = (ControlPanelItem)view.getTag();
                ((ActionDispatcher) currentListener).handleAction(tag);
            }

            // Passing the current field toggles, because setCollapsed applies the argument and
            // then flips the field.
            if (item.equals(ControlPanelItem.COLLAPSE)) {
                this.setCollapsed(this.collapsed);
            } else if (item.equals(ControlPanelItem.GAME)) {
                PrefsManager.getInstance2().setCollapseGameModeControlPanel(true);
                ActionListener listener = gestureListener;
                ActionDispatcher dispatcher = (ActionDispatcher) listener;
                RunningPointManager controller = dispatcher.controller;
                controller.mainLayout.setType(3);
                controller.mainLayout.setEnableFling(true);
                controller.mainLayout.setEnableFlingAnimationMove(false);
                controller.panelLayout.setVisibility(View.GONE);
                ArrayList<LinearLayout> listItems = menuItems;
                menuItems.size();
                if (!listItems.isEmpty()) {
                    Iterator iterator = listItems.iterator();
                    while (iterator.hasNext()) {
                        LinearLayout menuItem = (LinearLayout) iterator.next();
                        menuItem.setVisibility(View.GONE);
                    }
                }
            } else if (item.equals(ControlPanelItem.MINIMISE)) {
            }

        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Subscribe
    public void onEventMainThread(RunStateEvent event) {
        if (SPHelper.getInstance().getBoolean("mode_hide_running_panel", false)
                || PrefsManager.getInstance2().preferences.getBoolean("is_Collapse_Function_GAme_mode_Control_Panel", false)){
            LinearLayout startView = (LinearLayout)this.findViewWithTag(ControlPanelItem.START);
            if (startView != null) {
                ImageView startIcon = (ImageView)startView.getChildAt(0);
                if (startIcon != null) {
                    if (event.running) {
                        this.clickable = false;
                        startIcon.setImageResource(R.drawable.icon_pause);
                        this.setItemsAlpha(false);
                    } else {
                        this.clickable = true;
                        startIcon.setImageResource(R.drawable.icon_start);
                        this.setItemsAlpha(true);
                    }
                }
            }
        }
    }

    /**
     * Resizes every attached child from itemWidth and itemHeight scaled by
     * AppUtils.calculateOpacity(minSize, size), and stores size for items built later. Views that
     * are not attached keep their old size.
     */
    public void setSizeForChildItem(int size) {
        this.size = size;
        int index = 0;

        for(int count = this.getChildCount(); index < count; ++index) {
            View child = this.getChildAt(index);
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            int minimumSize = this.minSize;
            childParams.height = (int)((float)this.itemWidth * AppUtils.calculateOpacity(minimumSize, size));
            childParams.width = (int)((float)this.itemHeight * AppUtils.calculateOpacity(minimumSize, size));
            child.setLayoutParams(childParams);
        }

    }

    /**
     * Keeps the raw setting and applies to the whole bar the opacity AppUtils.calculateOpacity
     * derives from it and minAlpha.
     */
    public void setcontrol_bar_alpha(int alpha) {
        this.alpha = alpha;
        this.setAlpha(AppUtils.calculateOpacity(this.minAlpha, alpha));
    }

    /**
     * Stores the orientation before refreshing the icon, since updateCollapseIcon reads only the
     * field.
     */
    public void setcontrol_bar_rotation(int orientation) {
        this.orientation = orientation;
        this.updateCollapseIcon();
        this.setOrientation(orientation);
    }

    public WindowHolder getHolderLayout() {
        return this.holderLayout;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * onClick casts this listener to ActionDispatcher, so any other ActionListener type fails
     * there.
     */
    public void setControlPanelGestureActionListener(ActionListener listener) {
        this.gestureListener = listener;
    }

    public void setHolderViewLayout(WindowHolder holder) {
        this.holderLayout = holder;
    }
}
