/*
 * Stores a session id and token, saves them through ManufacturerUtils, and then starts SDK
 * initialization on a background executor. A null value removes its stored key. init wraps the
 * caller's callback in an InitCallbackHolder and passes it to SdkInitTask together with the
 * context. The single shared instance keeps the latest session values in its fields.
 */
package app.sdkinit;

import android.content.Context;

import com.adsdk.core.ast.callback.AstAdUtil;
import com.adsdk.core.common.adk.common.LibCheckUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;
import com.belreza.core2.base.utils.ManufacturerUtils;

import app.dialogs.AnalyticsManager;
import app.skin.SkinManager;
import startup.SdkInitTask;
import app.state.SdkState;
import app.executor.TaskExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkInitializer {
    public static final SdkInitializer instance = new SdkInitializer();
    public String sessionId;
    public String sessionToken;
    public boolean initialized = false;

    static {
        DecodeUtils.a("");
    }

    public final void init(Context context, String sessionId, String sessionToken, AstAdUtil.InitCallback listener) {
        // Uses the application context when one exists, so the queued task does not keep the
        // caller's context; otherwise it falls back to the given context.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
        DecodeUtils.a("");
        String token = this.sessionToken;
        // A null token removes the saved value, so a stale token from an earlier call does not
        // stay in storage.
        if (token != null) {
            ManufacturerUtils.putStringV1(context, DecodeUtils.a(""), token);
        } else {
            ManufacturerUtils.removeV1(context, DecodeUtils.a(""));
        }
        String id = this.sessionId;
        if (id != null) {
            ManufacturerUtils.putStringV1(context, DecodeUtils.a(""), id);
        } else {
            ManufacturerUtils.removeV1(context, DecodeUtils.a(""));
        }
        InitCallbackHolder holder = new InitCallbackHolder(listener);
        SkinHelperKt skinHelper = null;
        AtomicBoolean initializing = SdkState.initializing;
        // The skin manager's helper is set to null before the task is queued.
        SkinManager.Holder.instance.skinHelper = skinHelper;
        SdkInitTask task = new SdkInitTask(context, holder);
        // init returns as soon as the task is queued, and the task runs on TaskExecutors.executor.
        TaskExecutors.executor.execute(task);
        // The analytics detail is added only in debug builds.
        if (LibCheckUtils.isDebug) {
            AnalyticsManager.appendDetail(DecodeUtils.a(""), DecodeUtils.a(""));
        }
    }

    public final class InitCallbackHolder {
        /**
         * Keeps the enclosing SdkInitializer next to the callback, so the task can reach both
         * through one object.
         */
        public final SdkInitializer initializer = SdkInitializer.this;
        public final AstAdUtil.InitCallback callback;

        public InitCallbackHolder(AstAdUtil.InitCallback callback) {
            this.callback = callback;
        }
    }
}
