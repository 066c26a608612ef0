/*
 * Turns the gesture held by a CurveRecorderView into a callback on the main looper. On message 1
 * it locks the recorder, derives the horizontal screen offset, and uses the path bounds' area to
 * choose between submitTap and submitCurve on the recorder's callback, which is cast to
 * CurveDragView. Both branches set AutoClickerApplication.isRecordMode. Exceptions inside are
 * caught and not rethrown.
 */
package app.overlay;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

public final class RecordHandler extends Handler {
    public final CurveRecorderView view;

    public RecordHandler(CurveRecorderView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        // Same lock as onTouchEvent, so the recorder's fields are not changed mid-read.
        synchronized (this.view.lock) {
                try {
                    CurveRecorderView recorder = this.view;
                    // Difference between screen and view x of the down point; for rawX 540 and
                    // touchX 500 it is 40.
                    int offset = recorder.rawX - recorder.touchX;
                    // The offset becomes 0 on notched displays or when it equals the navigation
                    // bar height.
                    if (recorder.hasNotch || recorder.navBarHeight == offset) {
                        offset = 0;
                    }

                    if (message.what != 1) {
                        super.handleMessage(message);
                        
                    } else if (recorder.callback != null) {
                        int width = (int) recorder.bounds.width();
                        int height = (int) this.view.bounds.height();
                        
                        // Gestures whose bounds cover under 300 square pixels count as taps; 10 by
                        // 20 is a tap, 20 by 20 is a curve.
                        if (width * height < 300) {
                            AutoClickerApplication.isRecordMode = true;
                            CurveDragView dragView = (CurveDragView) this.view.callback;
                            CurveRecorderView recorderRef=this.view;

                            int tapX = recorderRef.touchX + offset;
                            // x is shifted to screen space by the offset while y is the raw screen
                            // value.
                            int tapY = recorderRef.rawY;
                            
                            Point tapPoint = new Point(tapX, tapY);
                            CurveRecorderView recorderCopy = this.view;

                            // After release this holds the press length and duration holds the
                            // delay before the first touch.
                            long startTime = recorderCopy.startTime;
                            long duration = recorderCopy.duration;

                            dragView.submitTap(tapPoint, startTime, duration);
                        } else {
                            AutoClickerApplication.isRecordMode = true;
                            CurveRecorderView recorderA = this.view;

                            PathCustom path = recorderA.path;
                            // Translation from view to screen space, passed with the path in view
                            // coordinates.
                            Point point = new Point(offset, recorderA.rawY - recorderA.touchY);

                            CurveRecorderView recorderB = this.view;
                            long duration = recorderB.duration;

                            ((CurveDragView) recorderA.callback).submitCurve(path,
                                    point,duration);
                        }
                    }
                } catch (Exception e) {
                    int zero = CurveRecorderView.zero;
                    e.toString();
                }
            }
        }
    }
