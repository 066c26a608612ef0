package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.ChooseLanguageActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour.ProductTourActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the launcher activity with the real Application, walked as a new user would
 * (splash, language, product tour) to the main screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void newUserGoesFromSplashThroughLanguageAndTourToTheMainScreen() throws Exception {
        installRxClock();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        printScreen(splash);
        // a free user with no ad to show waits for the splash's 16 s limit
        advance(17_000);
        Intent toLanguage = nextStarted(splash);
        assertNotNull(toLanguage);
        assertEquals(ChooseLanguageActivity.class.getName(), toLanguage.getComponent().getClassName());

        Activity language = launch(toLanguage);
        printScreen(language);
        RecyclerView list = language.findViewById(R.id.rv_language);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        idle();
        language.findViewById(R.id.imgChoose).performClick();
        advance(1_000);
        Intent toTour = nextStarted(language);
        assertEquals(ProductTourActivity.class.getName(), toTour.getComponent().getClassName());

        Activity tour = launch(toTour);
        printScreen(tour);
        tour.findViewById(R.id.mskip).performClick();
        idle();
        Intent toMain = nextStarted(tour);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        Activity main = launch(toMain);
        advance(2_000);
        printScreen(main);
        assertTrue(visibleTexts(main.getWindow().getDecorView()).size() > 0);
    }
}
