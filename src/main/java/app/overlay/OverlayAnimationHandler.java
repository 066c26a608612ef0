/*
 * Animates an overlay window's layout position by posting messages to itself every 10 ms. Each
 * message reads the WindowHolder through a weak reference, interpolates params.x and params.y from
 * a stored start point toward a target with easeInOut over 300 ms, then calls applyLayout. A
 * message with arg1 1, or a pending restart flag, captures the current position as the new start.
 * Mode 0 moves toward targetX and targetY clamped to the holder's limits; mode 1 moves to the
 * point offset by half the holder's width and height.
 */
package app.overlay;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class OverlayAnimationHandler extends Handler {
    public long startTime;
    public float startX;
    public float startY;
    public float targetX;
    public float targetY;
    public boolean restart;
    public final WeakReference viewRef;
    public int mode = 0;
    public int lastX;
    public int lastY;

    public OverlayAnimationHandler(WindowHolder holder) {
        super();

        this.viewRef = new WeakReference(holder);
    }

    // Sine wave up to 0.4, then a parabola settling at 1.0
    public static float easeInOut(float value) {
        double time;
        if ((double)value <= 0.4) {
            time = 0.55 * Math.sin((double)value * 8.0564 - (Math.PI / 2)) + 0.55;
        } else {
            time = Math.pow((double)value * 0.417 - 0.341, 2.0) * 4.0 - Math.pow(0.07599999999999996, 2.0) * 4.0 + 1.0;
        }

        return (float)time;
    }

    @Override
    public final void handleMessage(Message message) {
        WindowHolder holder = (WindowHolder) this.viewRef.get();
        boolean needRestart = false;
        if (holder == null) {
            // The holder is gone, so queued message 1 entries are dropped and nothing is reposted.
            this.removeMessages(1);
        } else {
            int inSequence = message.arg1;
            WindowManager.LayoutParams attributes = holder.params;

            if (this.restart || inSequence == 1) {
                if (this.restart) {
                     needRestart = true;
                }
                // Only a restart gives a real start time; a first message without it leaves 0, so
                // delta equals uptime and progress is normally already 1, placing the window at
                // the target at once.
                this.startTime = needRestart ? SystemClock.uptimeMillis() : 0L;
                this.startX = (float) attributes.x;
                this.startY = (float) attributes.y;
                this.restart = false;
            }
            float delta = (float) (SystemClock.uptimeMillis() - this.startTime);
            // Example: 150 ms elapsed gives progress 0.5; anything past 300 ms stays at 1.
            float progress = Math.min(delta / (float) 300, 1.0F);
            if (this.mode != 0) {
                if (this.mode != 1) {
                    // Any mode other than 0 or 1 ends the loop without reposting.
                    return;
                }

                float easeValue = easeInOut(progress);
                float targetX = (float) (0 - holder.getWidth() / 2);
                float targetY = (float) (0 - holder.getHeight() / 2);
                float fromX = this.startX;
                attributes.x = (int) ((targetX - fromX) * easeValue + fromX);
                float fromY = this.startY;
                attributes.y = (int) (androidx.appcompat.graphics.drawable.a_2.a(targetY, fromY, easeValue, fromY));
                holder.applyLayout();
            } else {

                float easeValue = easeInOut(progress);
                // Example: limits 0 to 800 and targetX 900 give 800.
                float clampedX = (float) Math.min(Math.max(holder.limits.left, (int) this.targetX), holder.limits.right);
                float clampedY = (float) Math.min(Math.max(holder.limits.top, (int) this.targetY), holder.limits.bottom);
                float fromX = this.startX;
                attributes.x = (int) (androidx.appcompat.graphics.drawable.a_2.a(clampedX, fromX, easeValue, fromX));
                float fromY = this.startY;
                attributes.y = (int) (androidx.appcompat.graphics.drawable.a_2.a(clampedY, fromY, easeValue, fromY));

                holder.applyLayout();
                // Records the last position written in mode 0.
                this.lastX = attributes.x;
                this.lastY = attributes.y;
            }

            Message msg = Message.obtain();

            msg.what = message.what;
            // arg1 2 marks a continuation, so the start point is not captured again.
            msg.arg1 = 2;

            // Reposts even when progress has reached 1, so the window is rewritten at the target
            // every 10 ms while the holder exists and the mode is 0 or 1.
            this.sendMessageAtTime(msg, SystemClock.uptimeMillis() + (long)10);
        }
    }
}
