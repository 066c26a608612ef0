package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.utils.localepick.LocaleLangUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.LanguagePopup;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.RestartLanguageDialog;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing the app language from the settings screen; the choice is stored and the restarted screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void chosenLanguageIsAppliedAndSurvives() throws Exception {
        LocaleLangUtil.getInstance().weakReferenceSparseArray.clear(); // screens tracked by earlier tests' applications
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        settings.findViewById(R.id.btnChooseLanguage).performClick();
        idle();
        LanguagePopup popup = (LanguagePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        idle();
        String code = popup.getLanguageItems().get(1).getUploadLocal();

        RestartLanguageDialog restart = (RestartLanguageDialog) settings.getSupportFragmentManager()
                .findFragmentByTag(RestartLanguageDialog.class.getName());
        assertNotNull(restart);
        restart.requireView().findViewById(R.id.btnRestartConfirm).performClick();
        idle();
        assertEquals(code, LocaleLangUtil.getSelectedLanguage(settings));

        Intent toMain = nextStarted(settings);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        installRxClock();
        MainActivity main = launch(toMain);
        Locale chosen = LocaleLangUtil.getLocale(code);
        assertNotEquals(Locale.ENGLISH.getLanguage(), chosen.getLanguage());
        assertEquals(chosen.getLanguage(), main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
