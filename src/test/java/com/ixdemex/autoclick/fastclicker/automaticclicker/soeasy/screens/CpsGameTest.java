package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.screens;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.skin.game.GamesActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The tap-speed challenge. */
@RunWith(RobolectricTestRunner.class)
public class CpsGameTest {

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static String text(GamesActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Taps count only once the 3-2-1 countdown is over; when 10 s pass with taps left the challenge is lost. */
    @Test
    public void challengeCountsTapsAndEndsAfterTenSeconds() {
        GamesActivity game = Robolectric.buildActivity(GamesActivity.class).setup().get();
        View target = game.findViewById(R.id.ivBoos);
        touch(target);
        assertEquals("136 / 136", text(game, R.id.tvTabNumber));

        touch(game.findViewById(R.id.tvStartChallenge));
        ShadowSystemClock.advanceBy(Duration.ofMillis(5)); // the few ms a device's timer ticks run late
        advance(4_000);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_010)); // the next tick also runs a little late
        touch(target);
        touch(target);
        touch(target);
        assertEquals("133 / 136", text(game, R.id.tvTabNumber));

        advance(11_000);
        assertEquals(game.getString(R.string.text_challenge_fail), text(game, R.id.tvTime));
    }

    /** A timer that ticks on time sends no tick below one interval: the countdown's and the challenge's ends still run. */
    @Test
    public void challengeStartsAndFailsOnATimerThatTicksOnTime() {
        GamesActivity game = Robolectric.buildActivity(GamesActivity.class).setup().get();
        View target = game.findViewById(R.id.ivBoos);
        touch(game.findViewById(R.id.tvStartChallenge));
        advance(4_000);
        touch(target);
        assertEquals("135 / 136", text(game, R.id.tvTabNumber));
        advance(11_000);
        assertEquals(game.getString(R.string.text_challenge_fail), text(game, R.id.tvTime));
    }
}
