/*
 * Moves the cancel button with the finger and treats a touch without a drag as a tap. Each event
 * writes its raw screen position into the owning CurveDragView, whose fields hold the gesture
 * state. ACTION_DOWN starts the PositionAnimHandler's self-reposting message loop, ACTION_MOVE
 * only changes its targets, and ACTION_UP or ACTION_CANCEL stops the loop. A tap re-enables point
 * touch on the panel controller and hides the overlay.
 */
package app.overlay;

import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import app.control.RunningPointManager;

/**
 * Drag handler for the cancel button. It tracks raw screen coordinates and feeds targets to the
 * owner's position animation handler.
 */
public final class CurveDragTouchListener implements View.OnTouchListener {
   public final CurveDragView owner;

   public CurveDragTouchListener(CurveDragView view) {
      this.owner = view;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      final int actionCode = event.getAction();
      final float screenX = event.getRawX();
      CurveDragView curveDragView = this.owner;
      curveDragView.rawX = screenX;
      final float screenY = event.getRawY();
      curveDragView.rawY = screenY;
      PositionAnimHandler positionAnimHandler = curveDragView.positionAnimHandler;
      // Action 0 is ACTION_DOWN. The target is the button's top-left: the raw position minus the
      // touch offset inside the button minus the bounds origin. For example, rawX 500, touchX 20
      // and left 100 give targetX 380; bounds.left equals originLeft at this point.
      if (actionCode == 0) {
         float x = curveDragView.rawX;
         float y = curveDragView.rawY;
         curveDragView.downRawX = x;
         curveDragView.downRawY = y;
         curveDragView.touchX = event.getX();
         curveDragView.touchY = event.getY();
         curveDragView.dragging = false;
         curveDragView.downTime = event.getDownTime();
         Rect bounds = curveDragView.bounds;
         curveDragView.originLeft = bounds.left;
         curveDragView.originTop = bounds.top;
         positionAnimHandler.targetX = (int) ((curveDragView.rawX - curveDragView.touchX - bounds.left));
         int top = (int) ((curveDragView.rawY - curveDragView.touchY - curveDragView.originTop));
         positionAnimHandler.targetY = top;
         // Dropping queued messages first keeps only one loop running, and arg1 1 makes the
         // handler snapshot its start translation and time.
         positionAnimHandler.removeMessages(1);
         Message msg = Message.obtain();
         msg.what = 1;
         msg.arg1 = 1;
         positionAnimHandler.sendMessage(msg);
         return true;

      } else if (actionCode == 2) {//ACTION_MOVE
         // An event whose down time differs from the recorded ACTION_DOWN belongs to another
         // gesture and is ignored.
         if (curveDragView.downTime != event.getDownTime())
            return true;
         // Once the finger has moved touchSlop pixels on either axis, dragging stays true until
         // the next ACTION_DOWN, so later small moves still update the target.
         if (curveDragView.dragging || Math.abs(curveDragView.rawX - curveDragView.downRawX)
                 >= curveDragView.touchSlop
                 || Math.abs(curveDragView.rawY - curveDragView.downRawY) >= curveDragView.touchSlop) {
            curveDragView.dragging = true;
            positionAnimHandler.targetX =
                    (int) ((curveDragView.rawX - curveDragView.touchX - curveDragView.originLeft));
            positionAnimHandler.targetY =
                    (int) ((curveDragView.rawY - curveDragView.touchY - curveDragView.originTop));
         }
         return true;
      } else if (actionCode != 1 && actionCode != 3) {
         return true;
      }
      if (curveDragView.downTime != event.getDownTime())
         return true;
      // Without this the handler keeps reposting itself every 10 ms after the finger lifts.
      positionAnimHandler.removeMessages(1);
      // Only an ACTION_UP with no drag counts as a tap, so a cancelled gesture leaves the overlay
      // visible. The listener must be a ServiceRunningView or the cast throws.
      if (actionCode == 1 && !curveDragView.dragging) {
         if (curveDragView.listener != null) {
            RunningPointManager runningPointManager = ((ServiceRunningView) curveDragView.listener).panelController;
            if (runningPointManager != null)
               runningPointManager.enablePointTouch();
         }

         curveDragView.setVisibility(View.GONE);
      }
      return true;
   }
}
