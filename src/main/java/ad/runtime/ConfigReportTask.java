/*
 * Builds one JSON event from a fixed property, the event type and the server time, then adds the
 * caller's extra fields. It stores the event in the EventDispatcher's event store on whatever
 * thread runs it. If the store then reports that it should throttle, it triggers a dispatch with
 * code -2.
 */
package ad.runtime;

import android.content.Context;
import android.text.TextUtils;

import app.time.ServerTimeInterceptor;
import dispatch.EventDispatcher;

import com.adsdk.core.extras.utils.AppUtilV3;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 自定义事件上报任务
 */
public final class ConfigReportTask implements Runnable {
    public final Context context;// app上下文容器

    public final EventDispatcher manager;// 事件管理器

    public final JsonObject extras;// 扩展字段

    public final String eventType;// 事件类型

    public ConfigReportTask(EventDispatcher manager,String eventType, JsonObject extras, Context context) {
        this.manager=manager;
        this.eventType = eventType;
        this.extras = extras;
        this.context = context;
    }

    @Override
    public void run() {
        JsonObject event = null;// 创建一个event变量
        // Any failure while building drops the whole event, so nothing is stored or dispatched.
        try {
            event = new JsonObject();
            event.addProperty(DecodeUtils.decode(""), DecodeUtils.decode(""));// 事件键:事件值
            event.addProperty(DecodeUtils.decode(""), eventType);// 事件键:事件值
            event.addProperty(DecodeUtils.decode(""), Long.valueOf(ServerTimeInterceptor.getServerTimeMillis()));// 事件键:事件值
            if (extras != null) {
                // Extras are added after the fixed fields, so an extra whose key matches one of
                // them replaces it; empty keys and null values are skipped.
                for (String next : extras.keySet()) {
                    if (!TextUtils.isEmpty(next)) {// 键值不为空
                        JsonElement value = extras.get(next);
                        if (value != null) {// 值不为空
                            event.add(next, value);
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            event = null;
        }

        if (event != null) {
            manager.store.batch = null;
            manager.dispatchCount = 0;
            manager.store.insertRecord(event);
            Context appContext = AppUtilV3.getContext(context);
            // The dispatch uses the application context from AppUtilV3 and runs only when
            // shouldThrottle returns true after the insert.
            if (manager.store.shouldThrottle()) {
                manager.dispatch(appContext, -2);
            }
        }
    }
}
