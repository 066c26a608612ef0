package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewPremiumActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.NewSkinActivity;

import app.dialogs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a skin for the click points; skins 5 and up are for VIP users only. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void freeSkinIsStoredAndVipSkinLeadsToPremium() {
        PrefsManager.Companion.setInstance(null); // a static left by an earlier test's application
        NewSkinActivity screen = Robolectric.buildActivity(NewSkinActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvSkin);
        grid.measure(1080, 4000);
        grid.layout(0, 0, 1080, 4000);

        grid.getChildAt(2).performClick();
        idle();
        assertEquals(2, PrefsManager.getInstance2().preferences.getInt("selected_skin_id", -1));
        assertNull(nextStarted(screen));

        // a free user is sent to premium instead
        grid.getChildAt(5).performClick();
        idle();
        assertEquals(NewPremiumActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(2, PrefsManager.getInstance2().preferences.getInt("selected_skin_id", -1));
    }
}
