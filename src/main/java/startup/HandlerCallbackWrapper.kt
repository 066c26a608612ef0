package startup

import android.os.Handler
import android.os.Message
import java.lang.reflect.Method

/**
 * Put in front of the main-thread handler of ActivityThread (below Android 11): hands each message
 * to the handler's own handleMessage, and swallows what it throws instead of crashing the app.
 */
class HandlerCallbackWrapper(val handler: Any?, val handleMessage: Method) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        try {
            handleMessage.invoke(handler, msg)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return true
    }
}
