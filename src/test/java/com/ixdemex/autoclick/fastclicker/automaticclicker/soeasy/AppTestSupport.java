package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app under Robolectric: Rx timers on a test clock, the main looper, started activities. */
public final class AppTestSupport {
    public static TestScheduler rxClock;

    /** Every Rx scheduler the app uses runs on one test clock; call before the first activity. */
    public static TestScheduler installRxClock() {
        rxClock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> rxClock);
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> rxClock);
        RxJavaPlugins.setSingleSchedulerHandler(s -> rxClock);
        return rxClock;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass on the Rx clock and the main looper, in half-second steps. */
    public static void advance(long ms) {
        for (long t = 0; t < ms; t += 500) {
            if (rxClock != null) {
                rxClock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            }
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
    }

    /** The next activity the app asked to start, from the application or the given activity. */
    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && from != null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of the visible text views of a screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void printScreen(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + visibleTexts(activity.getWindow().getDecorView()));
    }

    /** The first text view under view that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
