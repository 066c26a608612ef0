/*
 * Shows a short status message in the layout's message view and blanks it 3000 ms later, driven by
 * messages 1 and 2 on layout.handler.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {

    public final SaveScriptBaseLayout layout;

    public MessageHandlerCallback(SaveScriptBaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Removing a pending clear first gives each new message its full 3000 ms, instead
                // of being blanked early by an older timer.
                if (layout.handler.hasMessages(2) == true) {
                    layout.handler.removeMessages(2);
                }
                // arg1 goes to setText(int), so it must be a string resource id.
                layout.mMessageView.setText(msg.arg1);
                layout.handler.sendEmptyMessageDelayed(2, 3000);
            }
            break;
            case 2: {
                layout.mMessageView.setText("");
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
