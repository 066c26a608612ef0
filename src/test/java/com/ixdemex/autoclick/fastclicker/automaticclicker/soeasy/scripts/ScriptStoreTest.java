package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.scripts;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity;

import app.overlay.SaveScriptDialog;
import app.overlay.WindowHolder;
import app.util2.FileUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Save the current actions as a script, overwrite one from the overlay, where scripts live. */
@RunWith(RobolectricTestRunner.class)
public class ScriptStoreTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    // ---- shared by the script tests ----

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen on its Scripts tab, with the script list loaded. */
    static MainActivity openScriptsTab() {
        installRxClock();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(1000);
        main.viewPager.setCurrentItem(2);
        advance(1000);
        return main;
    }

    /** The overlay service runs (as the system lists it) and the accessibility service is connected. */
    static void overlayRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), ServiceRunningView.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        Robolectric.setupService(ClickAutomationService.class).onServiceConnected();
    }

    /** The control panel holds one tap point at (x, y). */
    static void tapPointAt(int x, int y) {
        WindowHolder window = new WindowHolder(ClickAutomationService.instance);
        window.windowParams.x = x;
        window.windowParams.y = y;
        PointSettingParam tap = new PointSettingParam(4);
        tap.holderViewLayout = window;
        ArrayList<PointSettingParam> points = new ArrayList<>();
        points.add(tap);
        ((AutoClickerApplication) app()).setLastPointSettingParamsList(points);
    }

    static File scriptDir() {
        return new File(FileUtils.getScriptDirectory(app()));
    }

    static String script(int x) {
        return "{\"id\":1,\"d_action_loop\":2,\"d_action_delay\":150,\"d_tap_d\":40,\"d_swipe_d\":300,"
                + "\"d_pinch_d\":500,\"d_loop_delay\":0,\"d_loop_stop\":7,\"d_loop_timeout\":60,\"d_random\":0,"
                + "\"d_interval\":0,\"d_duration\":0,\"p_s\":50,\"p_a\":100,\"s_d\":0,\"action_list\":"
                + "[{\"type\":4,\"delay\":150,\"duration\":40,\"a_d\":true,\"cycle\":1,\"x1\":" + x + ",\"y1\":9}]}";
    }

    static void writeScript(String name, int x) throws Exception {
        scriptDir().mkdirs();
        Files.write(new File(scriptDir(), name).toPath(), script(x).getBytes());
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(scriptDir(), name).toPath()));
    }

    /** The row views of a laid-out list. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    static List<String> rowTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(main.scriptFragment.rvConfig)) {
            titles.add(((TextView) row.findViewById(R.id.config_title)).getText().toString());
        }
        return titles;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // ---- tests ----

    @Test
    public void savesTheCurrentActionsUnderTheTypedName() throws Exception {
        MainActivity main = openScriptsTab();
        overlayRunning();
        tapPointAt(120, 340);
        main.scriptFragment.mAddConfig.performClick();
        idle();
        Dialog dialog = latestDialog();
        EditText name = dialog.findViewById(R.id.edtFileName);
        assertEquals("Script1", name.getText().toString());
        name.setText("Farm");
        dialog.findViewById(R.id.btnOk).performClick();
        advance(1000);

        String json = read("Farm");
        assertTrue(json, json.contains("\"action_list\":[{\"type\":4,") && json.contains("\"x1\":120,\"y1\":340}"));
        assertEquals(Collections.singletonList("Farm"), rowTitles(main));
    }

    @Test
    public void noActionsOrTheFreeLimitRefuseTheSave() throws Exception {
        for (int i = 1; i <= 3; i++) {
            writeScript("s" + i, i);
        }
        MainActivity main = openScriptsTab();
        overlayRunning();
        // nothing on the panel yet
        main.scriptFragment.mAddConfig.performClick();
        idle();
        assertEquals("Add at least one action first.", ShadowToast.getTextOfLatestToast());

        // a free user already holds 3 scripts: the limit dialog, counted, leads to premium
        tapPointAt(5, 5);
        main.scriptFragment.mAddConfig.performClick();
        idle();
        Dialog limit = latestDialog();
        assertNotNull(limit.findViewById(R.id.btnUpgrade));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("new_prefs_config_over_times", 0));
        limit.findViewById(R.id.btnUpgrade).performClick();
        idle();
        assertEquals(NewPremiumActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(3, scriptDir().list().length);
    }

    @Test
    public void aTakenNameIsOverwrittenOnlyAfterConfirming() throws Exception {
        writeScript("Farm", 1);
        MainActivity main = openScriptsTab();
        overlayRunning();
        tapPointAt(77, 88);
        main.scriptFragment.mAddConfig.performClick();
        idle();
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtFileName)).setText("Farm");
        dialog.findViewById(R.id.btnOk).performClick();
        advance(1000);
        Dialog exists = latestDialog();
        assertEquals("Farm", ((TextView) exists.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(read("Farm").contains("\"x1\":1,"));
        exists.findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertTrue(read("Farm").contains("\"x1\":77,\"y1\":88"));
        assertEquals(1, scriptDir().list().length);
    }

    @Test
    public void replacesAScriptFromTheOverlaySaveDialog() throws Exception {
        writeScript("Farm", 1);
        installRxClock();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        overlayRunning();
        tapPointAt(300, 400);
        SaveScriptDialog save = new SaveScriptDialog(ClickAutomationService.instance, true);
        save.show();
        advance(1000);
        RecyclerView list = save.findViewById(R.id.config_list);
        rows(list).get(0).findViewById(R.id.config_replace).performClick();
        idle();
        latestDialog().findViewById(R.id.btnOk).performClick();
        advance(1000);
        assertTrue(read("Farm"), read("Farm").contains("\"x1\":300,\"y1\":400"));
    }

    @Test
    public void scriptsInTheOldFolderMoveToTheAppDocumentsFolder() throws Exception {
        File old = new File(FileUtils.getDefaultScriptDirectory(), "Legacy");
        Files.write(old.toPath(), script(3).getBytes());
        MainActivity main = openScriptsTab();
        assertTrue(scriptDir().getPath().endsWith("Documents/AutoClicker"));
        assertFalse(old.exists());
        assertTrue(read("Legacy").contains("\"x1\":3,"));
        assertEquals(Collections.singletonList("Legacy"), rowTitles(main));
    }
}
