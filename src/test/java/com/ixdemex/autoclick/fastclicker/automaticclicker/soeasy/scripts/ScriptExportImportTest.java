package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.scripts;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.scripts.ScriptStoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Export and share a script, import scripts from a file. */
@RunWith(RobolectricTestRunner.class)
public class ScriptExportImportTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Import on the Scripts tab: the terms (first time), the document picker, then the picked file. */
    static void importText(MainActivity main, String text) throws Exception {
        main.scriptFragment.importConfig.performClick();
        idle();
        Dialog terms = latestDialog();
        if (terms != null && terms.isShowing() && terms.findViewById(R.id.btnOk) != null) {
            terms.findViewById(R.id.btnOk).performClick();
            idle();
        }
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        File picked = File.createTempFile("picked", ".txt");
        Files.write(picked.toPath(), text.getBytes());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        advance(2000);
    }

    /** On Android java.io.tmpdir is the app's cache dir; here it is the host's, so the share provider's cache root is moved there. */
    static void tmpdirIsTheCacheDir() throws Exception {
        String authority = app().getPackageName() + ".fileprovider";
        FileProvider.getUriForFile(app(), authority, new File(app().getCacheDir(), "x"));
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        Object strategy = ((Map<?, ?>) cache.get(null)).get(authority);
        Method addRoot = strategy.getClass().getDeclaredMethod("addRoot", String.class, File.class);
        addRoot.setAccessible(true);
        addRoot.invoke(strategy, "cache", new File(System.getProperty("java.io.tmpdir")).getCanonicalFile());
    }

    static List<String> files() {
        List<String> names = Arrays.asList(scriptDir().list());
        Collections.sort(names);
        return names;
    }

    @Test
    public void exportsAScriptAndOffersToShareIt() throws Exception {
        writeScript("Farm", 42);
        MainActivity main = openScriptsTab();
        tmpdirIsTheCacheDir();
        ScriptListTest.rowMenu(main, 0, 2);
        Dialog backup = latestDialog();
        ((EditText) backup.findViewById(R.id.edtFileName)).setText("backup_farm");
        backup.findViewById(R.id.btnOk).performClick();
        advance(1000);
        // the file is written on a thread of its own, which then posts the share step
        Intent chooser = null;
        for (long end = System.nanoTime() + 30_000_000_000L; chooser == null && System.nanoTime() < end; ) {
            idle();
            Intent next = nextStarted(main);
            chooser = next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[" + script(42).replaceFirst("}$", ",\"name\":\"Farm\"}") + "]", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void importsTheScriptsOfAnExportFile() throws Exception {
        MainActivity main = openScriptsTab();
        String export = "[" + script(5).replaceFirst("}$", ",\"name\":\"Bee\"}") + ","
                + script(6).replaceFirst("}$", ",\"name\":\"Ant\"}") + "]";
        importText(main, export);
        assertEquals(Arrays.asList("Ant", "Bee"), files());
        assertTrue(read("Bee").contains("\"x1\":5,"));
        assertFalse(read("Bee").contains("\"name\""));
        assertEquals(2, rowTitles(main).size());
    }

    @Test
    public void aBadFileIsRefusedAClashGetsASuffixAndTheLimitStopsTheImport() throws Exception {
        writeScript("Bee", 1);
        MainActivity main = openScriptsTab();
        importText(main, "this is not a script");
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Bee"), files());

        importText(main, script(5).replaceFirst("}$", ",\"name\":\"Bee\"}"));
        assertEquals(Arrays.asList("Bee", "Bee-1"), files());
        assertTrue(read("Bee-1").contains("\"x1\":5,"));

        // a free user may hold 3 scripts: of two more only one is taken, then none
        importText(main, script(7) + "," + script(8));
        assertEquals(3, files().size());
        importText(main, script(9));
        assertEquals("You have reached the maximum number of scripts.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, files().size());
    }
}
