/*
 * Drives the running-control panel from a chain of self-rescheduling messages. arg1 0 starts a 20
 * ms counter refresh and a one-second tick, and each of these reposts itself. The tick advances
 * elapsedSeconds, draws the time, starts the click service on the first tick and switches to
 * countdown mode for negative times. It also stops at stopAtCount and adds to the stored total run
 * time. The refresh redraws loop and step counters from AutoClickerApplication's static fields.
 * When mode is 2 or 3, the next message whose arg1 is not 6 updates the buttons, removes queued
 * what-1 messages, sends an intent to the click service and returns without reposting.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingParam;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;

import app.control.RunningPointManager;
import event.RunStateEvent;
import store.LuckyStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ControlHandler extends Handler {
   /**
    * The context and views are held weakly and read without null checks, so they must still be
    * alive when messages arrive.
    */
   public final WeakReference<Context> contextRef;
   /**
    * Set by setMode on a real change; the next tick recolors the time text and refreshes the
    * buttons, then clears it.
    */
   public boolean colorDirty;
   /**
    * Seconds shown on the timer, incremented after each tick draws. A negative value switches the
    * handler to mode 4 with red text.
    */
   public int elapsedSeconds = 0;
   public final WeakReference<TextView> loopTextRef;
   /**
    * Last loop count drawn; -1 until the first refresh draws one.
    */
   public int loopCount = -1;
   /**
    * Run state read by handleMessage and updateButtons: 0 idle, 1 running, 2 stop, 3 pause, 4
    * negative-time countdown.
    */
   public int mode;
   public final WeakReference<TextView> stepsTextRef;
   /**
    * Last size and steps drawn, both -1 before the first refresh.
    */
   public int lastSize = -1;
   public int lastSteps = -1;
   public final WeakReference<TextView> timeTextRef;
   public boolean updatesEnabled = true;
   public final WeakReference<ImageView> stopButtonRef;
   /**
    * When positive, the tick whose elapsedSeconds equals it switches to mode 2; 0 turns this off.
    */
   public long stopAtCount = 0L;
   public final WeakReference<ImageView> pauseButtonRef;
   /**
    * Gives access to the service view used to send intents; while it is null, no intents are sent.
    */
   public RunningPointManager panel;

   /**
    * Views are looked up once here. mode starts at 0 with colorDirty false, so no recolor happens
    * until setMode changes the mode.
    */
   public ControlHandler(Context context, LinearLayout panelView) {
      this.contextRef = new WeakReference<>(context);
      this.loopTextRef = new WeakReference<>((TextView)panelView.findViewById(R.id.loop));
      this.stepsTextRef = new WeakReference<>((TextView)panelView.findViewById(R.id.steps));
      this.timeTextRef = new WeakReference<>((TextView)panelView.findViewById(R.id.tvTime));
      this.stopButtonRef = new WeakReference<>((ImageView)panelView.findViewById(com.appsflyer.R.id.stop));
      this.pauseButtonRef = new WeakReference<>((ImageView)panelView.findViewById(R.id.pause));
      this.mode = 0;
   }

   /**
    * Marks colors dirty only when the mode actually changes, so setting the same mode again
    * triggers no extra recolor or button update.
    */
   public final void setMode(int mode) {
      if (this.mode != mode) {
         this.colorDirty = true;
      }

      this.mode = mode;
   }

   /**
    * Sets the stop and pause icons for the mode. Modes 1 and 4 post RunStateEvent(true), modes 2
    * and 3 post false, 0 posts nothing, and other values do nothing.
    */
   public final void updateButtons(int mode) {
      ImageView stopButton = this.stopButtonRef.get();
      ImageView pauseButton = this.pauseButtonRef.get();
      switch (mode) {
         case 0:
            stopButton.setImageResource(R.drawable.icon_stop_blue);
            pauseButton.setImageResource(R.drawable.icon_pause_blue);
            break;
         case 1:
         case 4:
            EventBus.getDefault().post(new RunStateEvent(true));
            stopButton.setImageResource(R.drawable.icon_stop);
            pauseButton.setImageResource(R.drawable.icon_pause);
            break;
         case 2:
            EventBus.getDefault().post(new RunStateEvent(false));
            stopButton.setImageResource(R.drawable.icon_stop_blue);
            pauseButton.setImageResource(R.drawable.icon_pause_blue);
            break;
         case 3:
            EventBus.getDefault().post(new RunStateEvent(false));
            stopButton.setImageResource(R.drawable.icon_stop);
            pauseButton.setImageResource(R.drawable.icon_start_green);
            break;
         default:
      }

   }

   @Override
   public final void handleMessage(Message message) {
      Context context = this.contextRef.get();
      int what = message.what;
      int arg1 = message.arg1;
      // arg1 6 skips the stop and pause handling, so counters can still refresh while stopped or
      // paused.
      if (arg1 != 6) {
         int currentMode = this.mode;
         // Pause: asks the service to pause. Returning without reposting ends this message's
         // chain.
         if (currentMode == 3) {
            this.updateButtons(currentMode);
            if (this.hasMessages(1)) {
               this.removeMessages(1);
            }

            RunningPointManager manager = this.panel;
            if (manager != null) {
               Context service = (ServiceRunningView)manager.runningView;
               Intent intent = new Intent(service, ClickAutomationService.class);
               intent.putExtra("ACTION_PAUSE", true);
               service.startService(intent);
            }
            return;
         }

         // Stop: only when the panel is hidden, shows it again and re-enables point touch. It then
         // sends ACTION_ACTION false with ACTION_NOTIFY true. Clearing hidden keeps a later
         // message from repeating this.
         if (currentMode == 2) {
            this.updateButtons(currentMode);
            if (this.hasMessages(1)) {
               this.removeMessages(1);
            }

            RunningPointManager manager = this.panel;
            if (manager != null && manager.hidden) {
               // 0 is View.VISIBLE.
               manager.mainLayout.setVisibility(0);
               manager.enablePointTouch();
               Context service = (ServiceRunningView)manager.runningView;
               Intent intent = new Intent(service, ClickAutomationService.class);
               intent.putExtra("ACTION_ACTION", false);
               intent.putExtra("ACTION_NOTIFY", true);
               service.startService(intent);
               manager.hidden = false;
            }

            return;
         }
      }

      // arg1: 0 starts both timers, 1 is the one-second tick, 4 stops, 5 and 6 refresh the counters
      if (arg1 != 0) {
         if (arg1 != 1) {
            if (arg1 == 4) {
               // arg1 4 only sets mode 2; the stop itself runs when the next message with an arg1
               // other than 6 arrives.
               this.setMode(2);
               return;
            }

            if (arg1 != 5) {
               if (arg1 != 6) {
                  return;
               }
            } else {
               // The refresh reposts itself before checking updatesEnabled, so turning updates off
               // pauses drawing without ending the chain.
               Message next = Message.obtain();
               next.what = what;
               next.arg1 = 5;
               this.sendMessageAtTime(next, SystemClock.uptimeMillis() + 20L);
            }

            if (!this.updatesEnabled) {
               return;
            }

            // Texts are set only when a value changed, which avoids calling setText every 20 ms.
            if (this.loopCount != AutoClickerApplication.runningControlLoopCount) {
               this.loopTextRef.get().setText(context.getResources().getString(R.string.str_running_control_loop_count, AutoClickerApplication.runningControlLoopCount));
               this.loopCount = AutoClickerApplication.runningControlLoopCount;
            }

            if (this.lastSteps != AutoClickerApplication.runningControlSteps || this.lastSize != AutoClickerApplication.runningControlSize) {
               this.stepsTextRef.get().setText(context.getResources().getString(R.string.str_running_control_steps, AutoClickerApplication.runningControlSteps, AutoClickerApplication.runningControlSize));
               this.lastSteps = AutoClickerApplication.runningControlSteps;
               this.lastSize = AutoClickerApplication.runningControlSize;
            }

            return;
         }
      } else {
         // arg1 0 starts the 20 ms refresh chain here, then falls through to run the first tick at
         // once.
         Message next = Message.obtain();
         next.what = what;
         next.arg1 = 5;
         this.sendMessageAtTime(next, SystemClock.uptimeMillis() + 20L);
      }

      // Each tick schedules the next one a second later before doing its own work.
      Message tick = Message.obtain();
      tick.what = what;
      tick.arg1 = 1;
      this.sendMessageAtTime(tick, SystemClock.uptimeMillis() + 1000L);
      int elapsed = this.elapsedSeconds;
      // At zero seconds the run begins in mode 1. The service is told to start only if the last
      // saved point list is non-empty.
      if (elapsed == 0) {
         this.setMode(1);
         RunningPointManager manager = this.panel;
         if (manager != null) {
            Context service = (ServiceRunningView)manager.runningView;
            ArrayList<PointSettingParam> lastPointSettingParamsList = AutoClickerApplication.getInstance(service).getLastPointSettingParamsList();
            if (lastPointSettingParamsList != null && lastPointSettingParamsList.size() > 0) {
               Intent intent = new Intent(service, ClickAutomationService.class);
               intent.putExtra("ACTION_ACTION", true);
               service.startService(intent);
            }
         }
      } else if (elapsed < 0) {
         // A negative time means a countdown toward zero, shown in mode 4.
         this.setMode(4);
      }

      // Red for the countdown, the title color otherwise; the buttons are updated to match the new
      // mode.
      if (this.colorDirty) {
         boolean isCountdown = this.mode == 4;
         int colorRes;
         if (isCountdown) {
            colorRes = R.color.red;
         } else {
            colorRes = R.color.color_title;
         }

         this.timeTextRef.get().setTextColor(context.getColor(colorRes));
         this.colorDirty = false;
         this.updateButtons(this.mode);
      }

      // Formats the absolute value. For example, -3725 gives sign -1, hours 1 after the sign, 62
      // total minutes wrapped to 2, and 5 seconds, so 1:02:05.
      int seconds = this.elapsedSeconds;
      int sign;
      if (seconds < 0) {
         sign = -1;
      } else {
         sign = 1;
      }

      int hours = seconds / 3600;
      int totalMinutes = seconds / 60 * sign;
      int minutes = totalMinutes;
      // Minutes wrap only from 60 upward; below that, the total already is the minute part.
      if (totalMinutes >= 60) {
         minutes = totalMinutes % 60;
      }

      this.timeTextRef.get().setText(context.getResources().getString(R.string.str_running_control_time, hours * sign, minutes, seconds % 60 * sign));
      long stopAt = this.stopAtCount;
      // The check runs before the increment, so with stopAtCount 10 the stop is set on the tick
      // that shows 10 seconds.
      if (stopAt > 0L && stopAt == (long)this.elapsedSeconds) {
         this.setMode(2);
      }

      // Adds one second to the stored saveRunTime for each tick that started at 1 or more, so the
      // start tick and countdown ticks are not counted.
      if (elapsed >= 1) {
         LuckyStore.getInstance();
         long runTime = LuckyStore.getLong(0L, "saveRunTime");
         LuckyStore.getInstance();
         LuckyStore.putLong("saveRunTime", runTime + 1L);
      }

      // Advanced after drawing, so the first tick shows 0.
      ++this.elapsedSeconds;
   }
}
