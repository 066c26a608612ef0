/*
 * Callback reporting a run state as an int and a timer flag.
 */
package app.overlay;

public interface RunStateListener {
   void onStateChanged(int isRepeating, boolean isTimerActive);
}
