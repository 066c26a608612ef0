/*
 * Sends ad heartbeat reports. A persisted boolean gates a one-time register report, and an atomic
 * flag starts at most one self-rescheduling heartbeat chain per process. Each scheduled run
 * reports a heartbeat and then schedules the next, so once the chain is started it never stops.
 */
package app.heartbeat;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import executors.AdExecutors;
import app.heartbeat.event.AdHeartbeatEvent;
import ads.report2.AdReportHelper;
import ad.request.register.RegisterRequest;
import build.BuildType;

public class AdUploadHeartbeat {

    public static void rpUploadAdHeartBeat(final Application app, BuildType buildType) {
        // The flag is written only after the report call, so a crash between the two repeats the
        // register report on the next launch.
        if (!ManufacturerUtils.getBooleanV1(app, DecodeUtils.decode(""), false)) {
            RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.index = -1;
            AdReportHelper.reportIfDue(registerRequest);
            ManufacturerUtils.putBooleanV1(app, DecodeUtils.decode(""), true);
        }

        // compareAndSet lets only the first caller through; later calls skip both the immediate
        // report and the scheduling.
        if (runRepeatUploadAd.compareAndSet(false, true)) {
            Context context = app.getApplicationContext();
            AdHeartbeatEvent heartbeatEvent = new AdHeartbeatEvent();
            AdReportHelper.reportIfDue(heartbeatEvent);
            // Calling repeatUploadAdHeartbeat directly bypasses the atomic flag and starts a
            // further chain.
            repeatUploadAdHeartbeat(context, buildType);
        }
    }

    public static void repeatUploadAdHeartbeat(final Context context, final BuildType buildType) {
        Runnable task = () -> {
            AdHeartbeatEvent heartbeatEvent = new AdHeartbeatEvent();
            AdReportHelper.reportIfDue(heartbeatEvent);
            repeatUploadAdHeartbeat(context, buildType);
        };
        // Release builds wait 60 to 119 minutes between heartbeats, other builds one minute
        long delay = buildType == BuildType.RELEASE
                ? new Random().nextInt(60) + 60
                : 1L;
        // nextInt(60) returns 0 to 59, so a draw of 17 gives a 77-minute wait before the next run.
        AdExecutors.schedule(task, delay, TimeUnit.MINUTES);
    }

    /**
     * Shared static state that is never reset, so it stays true for the life of the process after
     * the first start.
     */
    public static final AtomicBoolean runRepeatUploadAd = new AtomicBoolean(false);

    public AdUploadHeartbeat() {
        new SparseArray<>();
        new SparseArray<>();
    }
}
