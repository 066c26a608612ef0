package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.scripts;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.scripts.ScriptStoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.clicking.ClickEngineTest;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import app.overlay.ControlPanelItem;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Browse and run a script, rename one (the overlay hidden meanwhile), delete one or several. */
@RunWith(RobolectricTestRunner.class)
public class ScriptListTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Opens a row's menu and picks entry 0 load, 1 rename, 2 export or 3 delete. */
    static void rowMenu(MainActivity main, int row, int entry) {
        rows(main.scriptFragment.rvConfig).get(row).findViewById(R.id.ivAction).performClick();
        idle();
        RecyclerView menu = findList(main.scriptFragment.configAdapter.popup.popupWindow.getContentView());
        advance(1000);   // the menu ignores a pick within 500 ms of the previous one
        rows(menu).get(entry).findViewById(R.id.rootRvView).performClick();
        idle();
    }

    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingAScriptPlaysItOnTheRunningPanel() throws Exception {
        writeScript("Farm", 42);
        MainActivity main = openScriptsTab();
        assertEquals(Collections.singletonList("Farm"), rowTitles(main));
        overlayRunning();
        rows(main.scriptFragment.rvConfig).get(0).findViewById(R.id.rootView).performClick();
        idle();
        Dialog play = latestDialog();
        assertEquals("Farm", ((android.widget.TextView) play.findViewById(R.id.txtTitle)).getText().toString());
        play.findViewById(R.id.btnOk).performClick();
        idle();

        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app()).getInt("new_shared_prefs_loop_after", 0));
        assertEquals(150, AutoClickerApplication.delayTime);
        assertEquals(42, ((AutoClickerApplication) app()).getActionPathParams().get(0).getPoint().x);
        Intent reload;
        do {
            reload = shadowOf((Application) app()).getNextStartedService();
        } while (reload != null && !ServiceRunningView.class.getName().equals(reload.getComponent().getClassName()));
        assertEquals("reload", reload.getStringExtra("action"));
    }

    @Test
    public void withoutTheOverlayRunningAScriptAsksToStartIt() throws Exception {
        writeScript("Farm", 42);
        MainActivity main = openScriptsTab();
        rowMenu(main, 0, 0);
        assertNotNull(latestDialog().findViewById(R.id.btnStart));
        assertNull(((AutoClickerApplication) app()).getActionPathParams());
    }

    @Test
    public void renamesAScript() throws Exception {
        writeScript("Farm", 42);
        MainActivity main = openScriptsTab();
        rowMenu(main, 0, 1);
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edtFileName)).setText("Mine");
        rename.findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertEquals(Collections.singletonList("Mine"), Arrays.asList(scriptDir().list()));
        assertTrue(read("Mine").contains("\"x1\":42,"));
        assertEquals(Collections.singletonList("Mine"), rowTitles(main));

        // the reloaded list's row menu still acts
        rowMenu(main, 0, 3);
        latestDialog().findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertEquals(0, scriptDir().list().length);
    }

    @Test
    public void theOverlayHidesWhileAScriptDialogIsOpen() throws Exception {
        writeScript("Farm", 42);
        MainActivity main = openScriptsTab();
        overlayRunning();
        ClickEngineTest.Rig rig = new ClickEngineTest.Rig(2, 1);
        rig.click(ControlPanelItem.ADD);
        rowMenu(main, 0, 1);
        rig.deliver();
        assertEquals(View.GONE, rig.overlay.panelController.mainLayout.getVisibility());
        assertEquals(View.GONE, rig.overlay.panelController.pointParams.get(0).getHolderViewLayout().getVisibility());

        latestDialog().findViewById(R.id.btnCancel).performClick();
        rig.deliver();
        assertEquals(View.VISIBLE, rig.overlay.panelController.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, rig.overlay.panelController.pointParams.get(0).getHolderViewLayout().getVisibility());
    }

    @Test
    public void anEmptyOrTakenNameIsRefused() throws Exception {
        writeScript("Farm", 1);
        writeScript("Mine", 2);
        MainActivity main = openScriptsTab();
        rowMenu(main, 0, 1);
        Dialog rename = latestDialog();
        String from = ((EditText) rename.findViewById(R.id.edtFileName)).getText().toString();
        ((EditText) rename.findViewById(R.id.edtFileName)).setText("   ");
        rename.findViewById(R.id.btnOk).performClick();
        advance(1000);
        List<String> names = Arrays.asList(scriptDir().list());
        Collections.sort(names);
        assertEquals(Arrays.asList("Farm", "Mine"), names);

        rowMenu(main, 0, 1);
        rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edtFileName)).setText(from.equals("Farm") ? "Mine" : "Farm");
        rename.findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(read("Farm").contains("\"x1\":1,") && read("Mine").contains("\"x1\":2,"));
    }

    @Test
    public void deletesOneScriptFromItsMenu() throws Exception {
        writeScript("Farm", 1);
        MainActivity main = openScriptsTab();
        rowMenu(main, 0, 3);
        latestDialog().findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertEquals(0, scriptDir().list().length);
        assertEquals(View.VISIBLE, main.scriptFragment.mEmptyView.getVisibility());
    }

    @Test
    public void deletesTheSelectedScripts() throws Exception {
        writeScript("a", 1);
        writeScript("b", 2);
        writeScript("c", 3);
        MainActivity main = openScriptsTab();
        List<View> rows = rows(main.scriptFragment.rvConfig);
        rows.get(0).findViewById(R.id.rootView).performLongClick();
        idle();
        rows = rows(main.scriptFragment.rvConfig);
        rows.get(0).findViewById(R.id.rootView).performClick();
        rows.get(2).findViewById(R.id.rootView).performClick();
        String kept = rowTitles(main).get(1);
        assertEquals(View.VISIBLE, main.selectBar.getVisibility());
        main.findViewById(R.id.tvDeleteSelected).performClick();
        idle();
        latestDialog().findViewById(R.id.btnOk).performClick();
        advance(3000);
        assertEquals(Collections.singletonList(kept), Arrays.asList(scriptDir().list()));
        assertEquals(Collections.singletonList(kept), rowTitles(main));
    }
}
