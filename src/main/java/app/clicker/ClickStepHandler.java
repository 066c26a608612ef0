package app.clicker;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivityUtils;
import com.belreza.core2.base.utils.SPHelper;

import java.util.Random;

import stats.AppStatsUtil;
import store.LuckyStore;

/**
 * Handles step messages (11) and gesture-finished messages (13): runs the current script
 * action as a gesture or a global action and schedules the next step.
 */
public final class ClickStepHandler implements Handler.Callback {

    public final ClickAutomationService service;

    /**
     * Holds the service whose counters, handler and gesture dispatch every message reads and
     * updates
     */
    public ClickStepHandler(ClickAutomationService service) {
        this.service = service;
    }

    /**
     * Always returns false, so the Handler's own handleMessage still runs after this callback for
     * every message
     */
    @Override
    public boolean handleMessage(Message msg) {
        ClickAutomationService s = service;
        switch (msg.what) {
            // A gesture has run for its expected duration. The delay stored in stepCount by the
            // step that dispatched it is applied before the next step 11
            case 13 -> {
                // In last-action mode nothing is chained; ServiceRunningView is told that one
                // action finished
                if (s.fromLastAction) {
                    Intent intent = new Intent(s.getBaseContext(), ServiceRunningView.class);
                    intent.putExtra("action", "completed_one_action");
                    s.startService(intent);
                } else {
                    s.handler.sendEmptyMessageAtTime(
                            11,
                            SystemClock.uptimeMillis() + s.stepCount + 0L
                    );
                }
            }
            // A step message does nothing unless completionPending is set, so stray 11 messages
            // are dropped while no run is active
            case 11 -> {
                if (s.completionPending) {
                    // Cleared on every step; GestureCallback.onCancelled sets it again when a
                    // gesture is cancelled
                    s.wasTapPending = false;
                    int paramsSize = s.pointParams.size();
                    // Stops only when the loop count is reached and the stop-after-script
                    // preference is 0. With the default of 2 this branch never stops the run
                    boolean shouldStop = s.repeatCount >= s.loopRound
                            && SPHelper.getInstance()
                            .getInt("type_stop_after_script", 2) == 0;
                    if (shouldStop) {
                        s.resetRunState(true);
                    } else if (paramsSize != 0) {
                        // Wraps the index after the last step advanced it past the end. For
                        // example, with 3 steps an index of 3 becomes 0. It also guards against a
                        // list that shrank between messages
                        s.stepIndex %= paramsSize;
                        // Removes the highlight from the previously finished step. -1 means none,
                        // and the bounds check skips an index the list no longer holds
                        if (AutoClickerApplication.runningControlLastStep != -1 && AutoClickerApplication.runningControlLastStep <= s.pointParams.size() - 1) {
                            PointSettingParam param = s.pointParams.get(AutoClickerApplication.runningControlLastStep);
                            ClickAutomationService.applyHighlight(param, param.getType(), false);
                        }
                        // Highlights the step that is about to run
                        PointSettingParam param = s.pointParams.get(s.stepIndex);
                        ClickAutomationService.applyHighlight(param, param.getType(), true);
                        // Every step performs one action, counted for the usage report
                        LuckyStore.setLong("saveExecuteAction", AppStatsUtil.getExecuteActionCount() + 1L);
                        // The last repeat of the last step adds the loop delay
                        boolean isExtra =
                                s.stepIndex == paramsSize - 1
                                        && param.cycleTime == s.currentIndex + 1;
                        // Published progress counters are 1-based: step 1 of 3, loop 1
                        AutoClickerApplication.runningControlSteps = s.stepIndex + 1;
                        AutoClickerApplication.runningControlSize = paramsSize;
                        AutoClickerApplication.runningControlLoopCount = s.repeatCount + 1;
                        switch (param.getType()) {
                            case 1 -> {
                                // Global actions (1 home, 2 notifications, 0 back) have no gesture
                                // callback. They post the next step themselves after stepCount ms
                                // instead of going through message 13
                                int interval = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection) {
                                    // Optional jitter. The modulo keeps its magnitude at or below
                                    // interval, so interval 100 adds at most 100 ms
                                    interval =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                }
                                // The delay before the next step is the step delay, plus the loop
                                // delay on the extra repeat, plus jitter
                                s.stepCount =
                                        param.delayTime
                                                + (isExtra
                                                ? AutoClickerApplication.delayLoopTime
                                                : 0)
                                                + interval;
                                s.performGlobalAction(
                                        AccessibilityService
                                                .GLOBAL_ACTION_HOME);
                                // In last-action mode the chain ends after this action and
                                // ServiceRunningView is notified
                                if (!s.fromLastAction) {
                                    s.handler.sendEmptyMessageDelayed(
                                    0x0B, s.stepCount + 0);
                                } else {
                                    Intent intent =
                                            new Intent(
                                                    s.getBaseContext(),
                                                    ServiceRunningView.class);
                                    intent.putExtra(
                                            "action",
                                            "completed_one_action");
                                    s.startService(intent);
                                }
                            }
                            case 2 -> {
                                int delay = param.delayTime;
                                if (isExtra)
                                    delay += AutoClickerApplication.delayLoopTime;
                                int interval = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection)
                                    interval =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                s.stepCount = delay + interval;
                                s.performGlobalAction(
                                        AccessibilityService
                                                .GLOBAL_ACTION_NOTIFICATIONS);
                                if (!s.fromLastAction) {
                                    s.handler.sendEmptyMessageDelayed(
                                    0x0B, s.stepCount + 0);
                                } else {
                                    Intent intent =
                                            new Intent(
                                                    s.getBaseContext(),
                                                    ServiceRunningView.class);
                                    intent.putExtra(
                                            "action",
                                            "completed_one_action");
                                    s.startService(intent);
                                }
                            }
                            case 3 -> {
                                // Swipe from the start handle's center to the end handle's center
                                Point pointF =
                                        param
                                                .getPinchLineView()
                                                .getStartPinchViewInitAtCenter();
                                Point pointF2 =
                                        param
                                                .getPinchLineView()
                                                .getEndPinchViewInitAtCenter();
                                // Position jitter uses half of the random setting. For example,
                                // random 20 gives offsets from -9 to 9 pixels on each axis
                                int randomd = AutoClickerApplication.random / 2;
                                int d2 = param.holdTouchTime;
                                // A hold time of 0 or less falls back to the global swipe
                                // duration. The result is never shorter than 300 ms
                                if (d2 <= 0) {
                                    d2 = AutoClickerApplication.getSwipeDuration();
                                }
                                int duration = AutoClickerApplication.duration;
                                int duration2 = Math.max(d2, 300);
                                int interval =
                                        param.delayTime
                                                + (isExtra
                                                ? AutoClickerApplication.delayLoopTime
                                                : 0);
                                int interval2 = AutoClickerApplication.interval;
                                // With anti-detection off, all three kinds of jitter are zeroed,
                                // so the swipe follows the handles exactly
                                if (!param.isAntiDetection) {
                                    interval2 = 0;
                                    duration = 0;
                                    randomd = 0;
                                }
                                if (interval2 > 0)
                                    interval2 =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                // Duration jitter only lengthens the swipe here, by up to duration
                                // ms
                                if (duration > 0)
                                    duration2 +=
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.duration)
                                                            % (AutoClickerApplication.duration + 1));
                                int randomX = 0, randomY = 0;
                                // Random.nextInt needs a positive bound, which the non-zero check
                                // provides when random is at least 2
                                if (randomd != 0) {
                                    Random rnd = new Random();
                                    int num = rnd.nextInt(randomd);
                                    int sign = rnd.nextBoolean() ? 1 : -1;
                                    randomX = num * sign % (randomd + 1);
                                    sign = rnd.nextBoolean() ? 1 : -1;
                                    num = rnd.nextInt(randomd);
                                    randomY = num * sign % (randomd + 1);
                                }
                                // The start point is clamped so jitter cannot move it to a
                                // negative coordinate
                                int x1 = pointF.x + randomX;
                                if (x1 < 0) x1 = 0;
                                int y1 = pointF.y + randomY;
                                if (y1 < 0) y1 = 0;
                                // For gestures, stepCount holds only the pause after the gesture.
                                // Case 13 adds it once the gesture time has passed
                                s.stepCount = interval + interval2;
                                Path getPath = new Path();
                                getPath.moveTo(x1, y1);
                                getPath.lineTo(
                                        (pointF2.x + randomY), (pointF2.y + randomX));
                                GestureDescription.StrokeDescription pointClickStroke =
                                        ClickAutomationService.buildStroke(getPath, duration2);
                                GestureDescription.Builder builder =
                                        new GestureDescription.Builder();
                                builder.addStroke(pointClickStroke);
                                // No result callback is passed, so the next step is always driven
                                // by the delayed message 13, even if the gesture is cancelled
                                s.dispatchGesture(builder.build(), null, null);
                                // Message 13 is timed to the stroke duration, so the pause starts
                                // roughly when the swipe ends
                                s.handler.sendEmptyMessageDelayed(0xD, duration2);
                            }
                            case 7 -> {
                                // Works on a copy so the offset below does not shift the step's
                                // stored path on every run
                                Path path =
                                        new Path(
                                                param.getCustomPath());
                                int duration = param.holdTouchTime;
                                if (duration <= 0) {
                                    duration =
                                            AutoClickerApplication.getSwipeDuration();
                                }
                                // Custom paths run for at least 300 ms, plus up to duration ms of
                                // jitter when anti-detection is on
                                int newDuration = Math.max(duration, 300);
                                int newDelay = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection)
                                    newDelay =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                if (AutoClickerApplication.duration > 0
                                        && param.isAntiDetection)
                                    newDuration +=
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.duration)
                                                            % (AutoClickerApplication.duration + 1));
                                int elapsedTime = param.delayTime + (isExtra ? AutoClickerApplication.delayLoopTime : 0);
                                s.stepCount =
                                        elapsedTime + newDelay;
                                // The custom path is relative to the holder view's screen position
                                int[] customPoint =
                                        new int[2];
                                // Moves the path from view-relative to screen coordinates
                                param.getHolderViewLayout()
                                        .getLocationOnScreen(customPoint);
                                Point rPointF =
                                        new Point(
                                                Math.round(customPoint[0]),
                                                customPoint[1]);
                                path.offset(rPointF.x, rPointF.y);
                                GestureDescription.StrokeDescription strokeDescription =
                                        ClickAutomationService.buildStroke(
                                                path, newDuration);
                                GestureDescription.Builder builder =
                                        new GestureDescription.Builder();
                                builder.addStroke(strokeDescription);
                                s.dispatchGesture(builder.build(), null, null);
                                // The next step is driven by message 13 after the path duration,
                                // not by a gesture callback
                                s.handler.sendEmptyMessageDelayed(0xD, newDuration);
                            }
                            case 0 -> {
                                int interval = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection) {
                                    interval =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                }
                                int delay = param.delayTime;
                                if (isExtra) {
                                    delay += AutoClickerApplication.delayLoopTime;
                                }
                                s.stepCount = delay + interval;
                                s.performGlobalAction(
                                        AccessibilityService.GLOBAL_ACTION_BACK);
                                if (!s.fromLastAction) {
                                    s.handler.sendEmptyMessageDelayed(
                                    0x0B, s.stepCount + 0);
                                } else {
                                    Intent intent =
                                            new Intent(
                                                    s.getBaseContext(),
                                                    ServiceRunningView.class);
                                    intent.putExtra(
                                            "action",
                                            "completed_one_action");
                                    s.startService(intent);
                                }
                            }
                            case 5 -> {
                                int delay = param.delayTime;
                                if (isExtra) {
                                    delay += AutoClickerApplication.delayLoopTime;
                                }
                                // Pinch in: both fingers start on the handles and meet at their
                                // midpoint. For example, (100,200) and (300,400) meet at (200,300)
                                Point pinchStartCenter =
                                        param
                                                .getPinchLineView()
                                                .getStartPinchViewInitAtCenter();
                                Point pinchEndCenter =
                                        param
                                                .getPinchLineView()
                                                .getEndPinchViewInitAtCenter();
                                int pinchCenterX =
                                        (pinchStartCenter.x + pinchEndCenter.x)
                                                / 2;
                                int pinchCenterY =
                                        (pinchStartCenter.y + pinchEndCenter.y)
                                                / 2;
                                int newInterval = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection) {
                                    newInterval =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                }
                                // A hold time of 0 or less falls back to the global pinch
                                // duration, with a minimum of 300 ms
                                int duration =
                                        param.holdTouchTime
                                                <= 0
                                                ? AutoClickerApplication.getPinchDuration()
                                                : param.holdTouchTime;
                                int newDuration = Math.max(duration, 300);
                                int newDuration2 = newDuration;
                                if (AutoClickerApplication.duration > 0
                                        && param.isAntiDetection) {
                                    newDuration2 =
                                            (int)
                                                    (newDuration
                                                            + MainActivityUtils.randomInt(
                                                    AutoClickerApplication.duration)
                                                            % (AutoClickerApplication.duration + 1));
                                }
                                s.stepCount = newInterval + delay;
                                Path startGesturePath = new Path();
                                startGesturePath.moveTo(pinchStartCenter.x, pinchStartCenter.y);
                                startGesturePath.lineTo(pinchCenterX, pinchCenterY);
                                Path endGesturePath = new Path();
                                endGesturePath.moveTo(pinchEndCenter.x, pinchEndCenter.y);
                                endGesturePath.lineTo(pinchCenterX, pinchCenterY);
                                // Both strokes share one duration and one gesture, so the two
                                // fingers move at the same time and arrive together
                                GestureDescription.StrokeDescription startStrokeDescription =
                                        ClickAutomationService.buildStroke(
                                                startGesturePath, newDuration2);
                                GestureDescription.StrokeDescription endStrokeDescription =
                                        ClickAutomationService.buildStroke(
                                                endGesturePath, newDuration2);
                                GestureDescription.Builder startBuilder =
                                        new GestureDescription.Builder();
                                startBuilder.addStroke(startStrokeDescription);
                                startBuilder.addStroke(endStrokeDescription);
                                s.dispatchGesture(startBuilder.build(), null, null);
                                // Message 13 waits for the jittered duration so the pause follows
                                // the pinch
                                s.handler.sendEmptyMessageDelayed(0xD, newDuration2);
                            }
                            case 6 -> {
                                int delay = param.delayTime;
                                if (isExtra) {
                                    delay += AutoClickerApplication.delayLoopTime;
                                }
                                // Same timing rules as pinch in; only the stroke direction is
                                // reversed
                                Point pinchStartCenter =
                                        param
                                                .getPinchLineView()
                                                .getStartPinchViewInitAtCenter();
                                Point pinchEndCenter =
                                        param
                                                .getPinchLineView()
                                                .getEndPinchViewInitAtCenter();
                                int pinchCenterX =
                                        (pinchStartCenter.x + pinchEndCenter.x)
                                                / 2;
                                int pinchCenterY =
                                        (pinchStartCenter.y + pinchEndCenter.y)
                                                / 2;
                                int newInterval = 0;
                                if (AutoClickerApplication.interval > 0
                                        && param.isAntiDetection) {
                                    newInterval =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                }
                                int duration =
                                        param.holdTouchTime
                                                <= 0
                                                ? AutoClickerApplication.getPinchDuration()
                                                : param.holdTouchTime;
                                // Pinch durations are at least 300 ms before jitter is added
                                int newDuration = Math.max(duration, 300);
                                if (AutoClickerApplication.duration > 0
                                        && param.isAntiDetection) {
                                    newDuration +=
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.duration)
                                                            % (AutoClickerApplication.duration + 1));
                                }
                                s.stepCount = newInterval + delay;
                                // Both fingers move outwards from the center
                                Path startGesturePath = new Path();
                                startGesturePath.moveTo(pinchCenterX, pinchCenterY);
                                startGesturePath.lineTo(pinchStartCenter.x, pinchStartCenter.y);
                                Path endGesturePath = new Path();
                                endGesturePath.moveTo(pinchCenterX, pinchCenterY);
                                endGesturePath.lineTo(pinchEndCenter.x, pinchEndCenter.y);
                                GestureDescription.StrokeDescription startStrokeDescription =
                                        ClickAutomationService.buildStroke(
                                                startGesturePath, newDuration);
                                GestureDescription.StrokeDescription endStrokeDescription =
                                        ClickAutomationService.buildStroke(
                                                endGesturePath, newDuration);
                                GestureDescription.Builder builder =
                                        new GestureDescription.Builder();
                                builder.addStroke(startStrokeDescription);
                                builder.addStroke(endStrokeDescription);
                                // Both outward strokes go in a single gesture so they run
                                // simultaneously
                                s.dispatchGesture(builder.build(), null, null);
                                s.handler.sendEmptyMessageDelayed(0xD, newDuration);
                            }
                            case 4 -> {
                                // Tap at the holder view's touch point
                                Point tapF =
                                        param
                                                .getHolderViewLayout()
                                                .getTouchPoint();
                                int randomd2 = AutoClickerApplication.random / 2;
                                int d0 = AutoClickerApplication.duration;
                                // A hold time of 0 or less uses the global tap duration. The
                                // minimum tap length is 10 ms
                                int holdTouchDuration = param.holdTouchTime;
                                if (holdTouchDuration <= 0) {
                                    holdTouchDuration =
                                            AutoClickerApplication.getTapDuration();
                                }
                                int newDuration2 = Math.max(holdTouchDuration, 10);
                                int delay =
                                        param.delayTime
                                                + (isExtra
                                                ? AutoClickerApplication.delayLoopTime
                                                : 0);
                                int newDelay = AutoClickerApplication.interval;
                                // With anti-detection off, position, duration and delay jitter are
                                // all zeroed
                                if (!param.isAntiDetection) {
                                    d0 = 0;
                                    randomd2 = 0;
                                    newDelay = 0;
                                }
                                if (newDelay > 0)
                                    newDelay =
                                            (int)
                                                    (MainActivityUtils.randomInt(
                                            AutoClickerApplication.interval)
                                                            % (AutoClickerApplication.interval + 1));
                                int randomX = 0, randomY = 0;
                                // Position jitter: random 20 gives randomd2 10 and offsets from -9
                                // to 9 on each axis
                                if (randomd2 != 0) {
                                    final Random random = new Random();
                                    final int nextInt =
                                            random.nextInt(randomd2);
                                    final boolean nextBoolean =
                                            random.nextBoolean();
                                    randomX =
                                            (nextInt * (nextBoolean ? 1 : -1)
                                                    % (randomd2 + 1));
                                    final int nextInt2 =
                                            random.nextInt(randomd2);
                                    final boolean nextBoolean2 =
                                            random.nextBoolean();
                                    randomY =
                                            (nextInt2 * (nextBoolean2 ? 1 : -1)
                                                    % (randomd2 + 1));
                                }
                                // Unlike the swipe and pinch cases, tap duration jitter can be
                                // negative. For example, d0 50 changes the hold by -49 to +49 ms
                                if (d0 != 0) {
                                    final Random durationRandom = new Random();
                                    final int durationSign =
                                            durationRandom.nextBoolean() ? 1 : -1;
                                    newDuration2 +=
                                            durationRandom.nextInt(d0)
                                                    * durationSign
                                                    % (d0 + 1);
                                }
                                // Jitter is clamped so the tap never lands at a negative
                                // coordinate
                                int tapX = tapF.x + randomX;
                                if (tapX < 0) {
                                    tapX = 0;
                                }
                                int tapY = tapF.y + randomY;
                                if (tapY < 0) {
                                    tapY = 0;
                                }
                                s.stepCount = delay + newDelay;
                                // A single moveTo makes a stationary one-point stroke, which is a
                                // tap
                                Path getPath = new Path();
                                getPath.moveTo(tapX, tapY);
                                // In record mode the stroke is built with duration 0 and message
                                // 13 is posted at once
                                GestureDescription.StrokeDescription pointClickStroke =
                                        ClickAutomationService.buildStroke(
                                                getPath,
                                                AutoClickerApplication.isRecordMode
                                                        ? 0L
                                                        : newDuration2);
                                GestureDescription.Builder builder =
                                        new GestureDescription.Builder();
                                builder.addStroke(pointClickStroke);
                                s.dispatchGesture(builder.build(), null, null);
                                s.handler.sendEmptyMessageDelayed(
                                        0xD,
                                        AutoClickerApplication.isRecordMode
                                                ? 0L
                                                : newDuration2);
                                // Record mode is cleared here, so only the first tap dispatched
                                // after it is set uses the zero duration
                                AutoClickerApplication.isRecordMode = false;
                            }
                        }
                        // Counts repeats of the current step. The step advances only after
                        // cycleTime runs. With 2 steps of cycleTime 3, step 0 runs 3 times, then
                        // step 1 runs 3 times, then repeatCount rises by 1
                        s.currentIndex++;
                        if (s.currentIndex == param.cycleTime) {
                            // A loop is complete only when the last step finishes all of its
                            // repeats
                            if (s.stepIndex == paramsSize - 1) {
                                s.repeatCount++;
                            }
                            // Remembered so the next step message can remove this step's highlight
                            AutoClickerApplication.runningControlLastStep =
                                    s.stepIndex;
                            // This may reach paramsSize; the modulo on the next step wraps it to 0
                            s.stepIndex++;
                            s.currentIndex = 0;
                        }
                    }
                }
            }
            default -> {}
        }
        return false;
    }
}
