/*
 * An ad event that carries a session id, a sub-session id, their durations and a timestamp, and
 * turns them into a one-element JSON array for AstReportEventUtil. The static reportEventToServer
 * overloads read the server-adjusted clock and longs stored through SPHelper. For type 1 they
 * either start a new session or open a new sub-session in the current one. For other types they
 * measure time since the sub-session and report it, splitting it into two events when it crosses
 * the start of a UTC day. Ids are taken from timestamps: a session started at time t has id t and
 * sub-session t+1.
 */
package com.adsdk.core.ast.analytic.event;

import android.content.Context;

import androidx.annotation.Keep;

import com.adsdk.core.ast.analytic.AstReportEventUtil;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.CoroutineScopeUtil;
import com.belreza.core2.base.utils.SPHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.Unit;

import app.ad.event.AdEventBase;
import app.time.ServerTimeInterceptor;

@Keep
public class SessionReportEvent extends AdEventBase {

    public int type;

    public long session_id;

    public long sub_session_id;

    public long sub_session_duration;

    public final long timestamp;

    public long session_duration;

    /**
     * The argument order differs from the field order: the third argument is session_duration and
     * the fourth is sub_session_id, and the callers below pass a running total as the third.
     */
    public SessionReportEvent(int type, long session_id, long session_duration, long sub_session_id, long sub_session_duration, long timestamp) {
        this.type = type;
        this.session_id = session_id;
        this.session_duration = session_duration;
        this.sub_session_id = sub_session_id;
        this.sub_session_duration = sub_session_duration;
        this.timestamp = timestamp;
    }


    @Override
    public String getEventReportName() {
        // The report name is a decoded string constant.
        return DecodeUtils.a("");
    }

    @Override
    public JsonArray getReportJsonArray(Context context) {

        // The object is added to the array only after all its properties are set, so an exception
        // returns an empty array rather than a partly filled one.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(DecodeUtils.a(""), DecodeUtils.a(""));
            jsonObject.addProperty(DecodeUtils.a(""), type);
            // Durations of zero or less are left out, so session-start events, which pass 0, send
            // neither duration.
            if (session_duration > 0) {
                jsonObject.addProperty(DecodeUtils.a(""), session_duration);
            }
            jsonObject.addProperty(DecodeUtils.a(""), session_id);
            if (sub_session_duration > 0) {
                jsonObject.addProperty(DecodeUtils.a(""), sub_session_duration);
            }
            jsonObject.addProperty(DecodeUtils.a(""), sub_session_id);
            jsonObject.addProperty(DecodeUtils.a(""), timestamp);
            jsonArray.add(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Fallback used when stored session state is missing. The timestamp becomes the session id and
     * timestamp+1 the sub-session id, and both durations are 1 so they appear in the JSON. For
     * example, time 5,000 gives session 5,000 and sub-session 5,001.
     */
    public static void reportEventToServer(int type, long timestamp) {
        SPHelper.getInstance().removeKey(DecodeUtils.a(""));
        SPHelper.getInstance().setLong(DecodeUtils.a(""), 1);

        AstReportEventUtil.reportEventToServer(new SessionReportEvent(type, timestamp, 1, timestamp + 1, 1, timestamp));
    }

    public static void reportEventToServer(int type) {
        // All stored times and the thresholds below are compared on this server-adjusted clock.
        long currentTimeMillis = ServerTimeInterceptor.getServerTimeMillis();

        long sessionSpace = 0L;
        if (1 == type) {

            long previousSessionTimestamp = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);

            if (-1L == previousSessionTimestamp) { // 为 -1 表示可能是第一次打开app
                reportEventToServer(currentTimeMillis, true);
            } else {
                // The test is strictly greater, so a gap of exactly 1,800,000 ms still continues
                // the session.
                if (currentTimeMillis - previousSessionTimestamp > 1800000L) { // 30分钟 为一个session
                    reportEventToServer(currentTimeMillis, false);
                } else { // session 沿用 subsession 更新
                    long session = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);
                    if (-1L == session) {
                        reportEventToServer(currentTimeMillis, false);
                    } else {
                        // The new sub-session id is now plus one. It is reported with both
                        // durations 0, so the JSON carries ids and timestamp only.
                        long subSession = currentTimeMillis + 1;
                        SPHelper.getInstance().removeKey(DecodeUtils.a(""));
                        SPHelper.getInstance().setLong(DecodeUtils.a(""), subSession);
                        SPHelper.getInstance().setLong(DecodeUtils.a(""), currentTimeMillis);

                        AstReportEventUtil.reportEventToServer(new SessionReportEvent(type, session, sessionSpace, subSession, sessionSpace, currentTimeMillis));
                    }
                }
            }
        } else {

            SPHelper.getInstance().setLong(DecodeUtils.a(""), currentTimeMillis);

            long previousSessionTimestamp = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);
            long session = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);

            // If either stored value is missing, a stored key is cleared and the fallback event
            // with durations of 1 is sent instead.
            if (-1L == previousSessionTimestamp || -1L == session) {

                SPHelper.getInstance().removeKey(DecodeUtils.a(""));
                reportEventToServer(type, currentTimeMillis);
                return;
            }


            long subSession = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);
            // This removal happens whether or not subSession was found.
            SPHelper.getInstance().removeKey(DecodeUtils.a(""));
            if (-1L == subSession) {
                reportEventToServer(type, currentTimeMillis);
                return;
            }

            long sessionContinueDuration = SPHelper.getInstance().getLong(DecodeUtils.a(""), -1L);

            // This substitute can never pass the cross-day test below, because that test needs
            // now-1 < dayStart < now, which no integer satisfies.
            if (-1L == sessionContinueDuration) {//异常情况补正
                sessionContinueDuration = currentTimeMillis - 1;
            }

            // 86400000 = 1天的总毫秒数
            long todayClockTimeMillis = 86400000L * (currentTimeMillis / 86400000L); // 每日00:00:00的时间戳

            //跨天情况;
            //session刚好是在0点之前结束 0点之后开始
            if (sessionContinueDuration < todayClockTimeMillis && currentTimeMillis > todayClockTimeMillis) {


                // Example: day start 86,400,000, stored value 86,300,000, subSession 86,200,001
                // and now 86,500,000 give 199,999 ms before midnight. It is clamped to 1 when the
                // sub-session began at or after midnight.
                long sessionDurationBeforeZero = todayClockTimeMillis - subSession;//隔日前 session结束

                if (sessionDurationBeforeZero <= 0) {
                    sessionDurationBeforeZero = 1;
                }
                long sessionTimeAfterZeroLimit = 120000L;//2分钟
                long sessionTimeAfterZero = todayClockTimeMillis - sessionContinueDuration;
                if (sessionTimeAfterZero < sessionTimeAfterZeroLimit) {
                    // With the numbers above, 100,000 is under the 2-minute limit, so the offset
                    // becomes 50,000.
                    sessionTimeAfterZeroLimit = sessionTimeAfterZero / 2;
                }
                // The first event's timestamp sits before midnight: 86,400,000 - 50,000 =
                // 86,350,000.
                long sessionTimeEnd = todayClockTimeMillis - sessionTimeAfterZeroLimit;

                //前
                long oId = SPHelper.getInstance().getLong(DecodeUtils.a(""), 0);
                // This pre-midnight total is reported but not stored. Only the post-midnight total
                // is saved as the new running total.
                long sessionId = oId + sessionDurationBeforeZero;
                SessionReportEvent sessionReportEvent1 = new SessionReportEvent(type, session, sessionId, subSession, sessionDurationBeforeZero, sessionTimeEnd);
                AstReportEventUtil.reportEventToServer(sessionReportEvent1);

                //后
                long sessionTimeAfterZeroDuration = currentTimeMillis - todayClockTimeMillis;// 距离0点后的总session时长
                // With the example, 86,500,000 - 86,400,000 = 100,000 ms is added to the same old
                // total.
                sessionId = oId + sessionTimeAfterZeroDuration;
                SPHelper.getInstance().setLong(DecodeUtils.a(""), sessionId);


                SessionReportEvent sessionReportEvent2 = new SessionReportEvent(type, session, sessionId, subSession, sessionTimeAfterZeroDuration, currentTimeMillis);
                AstReportEventUtil.reportEventToServer(sessionReportEvent2);

            } else {
                // Same-day case: the elapsed time since the sub-session id, raised to 1 if it is
                // zero or negative.
                long sessionDuration = currentTimeMillis - subSession;
                if (sessionDuration <= 0) {
                    sessionDuration = 1;
                }
                long oId = SPHelper.getInstance().getLong(DecodeUtils.a(""), 0);
                long sessionId = oId + sessionDuration;
                // Storing the total makes the next report add onto it.
                SPHelper.getInstance().setLong(DecodeUtils.a(""), sessionId);

                SessionReportEvent sessionReportEvent1 = new SessionReportEvent(type, session, sessionId, subSession, sessionDuration, currentTimeMillis);
                AstReportEventUtil.reportEventToServer(sessionReportEvent1);
            }

        }
    }

    /**
     * Starts a new session at timestamp. It writes and clears the stored longs first, then sends a
     * type-1 event with durations 0. On first open the event is sent after 3 seconds, otherwise
     * with no delay.
     */
    public static void reportEventToServer(long timestamp, boolean isFirstOpen) {
        long delay = isFirstOpen ? 3000 : 0; // 3000 毫秒

        // The sub-session id is start plus one, the same scheme the fallback uses.
        long os = timestamp + 1;

        SPHelper.getInstance().setLong(DecodeUtils.a(""), timestamp);
        SPHelper.getInstance().removeKey(DecodeUtils.a(""));
        SPHelper.getInstance().removeKey(DecodeUtils.a(""));
        SPHelper.getInstance().setLong(DecodeUtils.a(""), os);

        SPHelper.getInstance().setLong(DecodeUtils.a(""), timestamp);
        SPHelper.getInstance().setLong(DecodeUtils.a(""), timestamp);

        // The stored values are already set when the report is scheduled, so only the sending
        // waits for the delay.
        CoroutineScopeUtil.invokeFunctionWithDelay(delay, () -> {
            SessionReportEvent sessionReportEvent1 = new SessionReportEvent(1, timestamp, 0, os, 0, timestamp);
            AstReportEventUtil.reportEventToServer(sessionReportEvent1);
            // The Kotlin function type used for the callback requires Unit to be returned.
            return Unit.INSTANCE;
        });
    }
}
