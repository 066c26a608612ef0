/*
 * Runs a callback either at once through Task.call or after a delay on Task's UI executor. If
 * scheduling throws, it falls back to BaseApp.postDelayRunnable.
 */
package com.belreza.core2.base.utils

import androidx.annotation.Keep
import com.belreza.core2.base.BaseApp
import task.Task2 as Task
import task.TaskContinuation
import java.util.concurrent.Callable

@Keep
object CoroutineScopeUtil {

    @JvmStatic
    fun invokeFunction(action: () -> Unit) {
        Task.call(Callable { action() })
    }

    @JvmStatic
    fun invokeFunctionWithDelay(milliSecondTimeOut: Long, action: () -> Unit){
        try {
            // A zero or negative delay runs the action on the caller's thread. If the action
            // throws here, nothing is retried, because the fallback needs a positive delay.
            if(milliSecondTimeOut <= 0){
                action()
            }else {
                Task.delay(milliSecondTimeOut).continueWith(TaskContinuation { action() }, Task.UI_THREAD_EXECUTOR, null)
            }
        }catch (e: Throwable){
            if (milliSecondTimeOut > 0) BaseApp.postDelayRunnable({action()}, milliSecondTimeOut)
        }
    }
}
