/*
 * Models a saved click-automation record: integer settings plus an ordered list of touch actions.
 * The actions are kept as JSON text in action_list and, when the record is built from JSON, also
 * as parsed PathParamsAction objects. The numeric constructor starts with empty text, which
 * handleActionPathParams extends one action at a time, and getRecordDataJson then wraps the
 * settings and that text into one JSON object. The string constructor goes the other way: it reads
 * the settings, filling in defaults for absent keys, and rebuilds each action, including curved
 * paths. Both serializers build their key/value pairs by chaining the appendStringV2 helper.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model;

import android.graphics.Point;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathActionKind;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathActionListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.core.data.curve.PathCustom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.JsonWrapper;

public class PathRecordParamAction {
    /**
     * Record-level settings, each written to and read from JSON under a key equal to its field
     * name.
     */
    public int d_action_loop;
    public int d_action_delay;
    public int d_tap_d;
    public int d_swipe_d;
    public int d_pinch_d;
    public int d_interval;
    public int d_random;
    public int d_duration;
    public int d_loop_delay;
    public int d_loop_timeout;
    public int d_loop_stop;
    public int p_s;
    public int p_a;
    public int s_d;
    /**
     * Private and read only through getId; written by both constructors, and the JSON constructor
     * widens the parsed int.
     */
    private long id;
    /**
     * Serialized actions. When built by handleActionPathParams this is the comma-joined objects
     * without brackets. An empty string means no actions, and getRecordDataJson then returns an
     * empty string.
     */
    public String action_list;
    /**
     * Filled by the JSON constructor; the numeric constructor leaves it null, so getActionPathList
     * returns null for such a record until the field is assigned.
     */
    public List<PathParamsAction> pathParamsActionList;
    public String path;
    public String configName;
    /**
     * Read by getDateByLastModified as milliseconds since the epoch.
     */
    public long lastModified;

    public long getId() {
        return this.id;
    }

    /**
     * Parameter names differ from field names, so the assignments below are the only guide to the
     * mapping: clickIntervalValue goes to d_interval, durationTypeValue to d_duration and
     * appearDisappearValue to s_d. action_list starts empty so the first handleActionPathParams
     * call adds no leading comma.
     */
    public PathRecordParamAction(final long recordId, final int loopXValue, final int delayAfterValue,
                                  final int tapDurationValue, final int swipeDurationValue,
                                  final int pinchDurationValue, final int loopDelayValue,
                                  final int loopStopCountValue, final int loopTimeoutValue,
                                  final int randomIntervalValue, final int durationTypeValue,
                                  final int clickIntervalValue, final int pointSizeValue,
                                  final int pointAlphaValue, final int appearDisappearValue) {
        this.action_list = "";
        this.id = recordId;
        this.d_action_loop = loopXValue;
        this.d_action_delay = delayAfterValue;
        this.d_tap_d = tapDurationValue;
        this.d_swipe_d = swipeDurationValue;
        this.d_pinch_d = pinchDurationValue;
        this.d_interval = clickIntervalValue;
        this.d_duration = durationTypeValue;
        this.d_random = randomIntervalValue;
        this.d_loop_delay = loopDelayValue;
        this.d_loop_timeout = loopTimeoutValue;
        this.d_loop_stop = loopStopCountValue;
        this.p_s = pointSizeValue;
        this.p_a = pointAlphaValue;
        this.s_d = appearDisappearValue;
    }

    // Appends the value to the pending key, flushes it plus the separator into jsonBuilder, and starts the next key.
    public static StringBuilder appendStringV2(StringBuilder builder, int d_action_loop, StringBuilder jsonBuilder, String s, String s2) {
        // The caller appends the last value and flushes the last builder itself. Example: builder
        // holds d_tap_d": with value 40, s is ," and s2 is d_swipe_d":. jsonBuilder then gains
        // d_tap_d":40," and the returned builder holds d_swipe_d":.
        builder.append(d_action_loop);
        jsonBuilder.append(builder);
        jsonBuilder.append(s);
        // A fresh builder is returned because the old one's text has already been copied into
        // jsonBuilder and must not be emitted twice.
        builder = new StringBuilder();
        builder.append(s2);
        return builder;
    }

    public String getRecordDataJson() {
        StringBuilder tempV = new StringBuilder("");
        // A record with no actions serializes to an empty string, not to an object with an empty
        // array.
        if (this.action_list.length() == 0) {
            return tempV.toString();
        }
        // The opening brace must go into tempV before the chain runs. Java evaluates the whole
        // argument first, and that flushes every pair except the last into tempV; only then does
        // the outer append add the final action_list piece. For id 5 and d_action_loop 2, tempV
        // begins {"id":5,"d_action_loop":2,"d_action_delay":.
        tempV.append("{\"");
        // The innermost builder holds the id pair and the first key. Each call outward supplies
        // one value and the next key in the order shown, and the outermost returns the builder
        // holding action_list":[, which gets the action text and the closing bracket.
        tempV.append(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(appendStringV2(new StringBuilder()
                .append("id\":")
                .append(this.id + ",\"")
                .append("d_action_loop\":"), this.d_action_loop, tempV, ",\"", "d_action_delay\":"), this.d_action_delay, tempV, ",\"", "d_tap_d\":"), this.d_tap_d, tempV, ",\"", "d_swipe_d\":"), this.d_swipe_d, tempV, ",\"", "d_pinch_d\":"), this.d_pinch_d, tempV, ",\"", "d_loop_delay\":"), this.d_loop_delay, tempV, ",\"", "d_loop_stop\":"), this.d_loop_stop, tempV, ",\"", "d_loop_timeout\":"), this.d_loop_timeout, tempV, ",\"", "d_random\":"), this.d_random, tempV, ",\"", "d_interval\":"), this.d_interval, tempV, ",\"", "d_duration\":"), this.d_duration, tempV, ",\"", "p_s\":"), this.p_s, tempV, ",\"", "p_a\":"), this.p_a, tempV, ",\"", "s_d\":"), this.s_d, tempV, ",\"", "action_list\":[")
                .append(this.action_list)
                .append("]"))
                .append("}");
        return tempV.toString();
    }

    /**
     * newTitle becomes configName, and oldData is read as an object with the keys
     * getRecordDataJson writes.
     */
    public PathRecordParamAction(String newTitle, String oldData) {
        this.action_list = "";
        this.configName = newTitle;
        JsonWrapper jo = new JsonWrapper(oldData);
        // These first settings and d_loop_stop are read without an emptiness check. The later ones
        // fall back to defaults when their key is absent.
        this.id = jo.getField("id").toInt();
        this.d_action_loop = jo.getField("d_action_loop").toInt();
        this.d_action_delay = jo.getField("d_action_delay").toInt();
        this.d_tap_d = jo.getField("d_tap_d").toInt();
        this.d_swipe_d = jo.getField("d_swipe_d").toInt();
        this.d_pinch_d = jo.getField("d_pinch_d").toInt();
        this.d_random = jo.getField("d_random").toInt();
        // Absent optional keys default to 0, except p_s and p_a, which default to 100.
        if (jo.getField("d_interval").isEmpty()) {
            this.d_interval = 0;
        } else {
            this.d_interval = jo.getField("d_interval").toInt();
        }
        if (jo.getField("d_duration").isEmpty()) {
            this.d_duration = 0;
        } else {
            this.d_duration = jo.getField("d_duration").toInt();
        }
        if (jo.getField("d_loop_delay").isEmpty()) {
            this.d_loop_delay = 0;
        } else {
            this.d_loop_delay = jo.getField("d_loop_delay").toInt();
        }
        if (jo.getField("d_loop_timeout").isEmpty()) {
            this.d_loop_timeout = 0;
        } else {
            this.d_loop_timeout = jo.getField("d_loop_timeout").toInt();
        }
        if (jo.getField("p_s").isEmpty()) {
            this.p_s = 100;
        } else {
            this.p_s = jo.getField("p_s").toInt();
        }
        if (jo.getField("p_a").isEmpty()) {
            this.p_a = 100;
        } else {
            this.p_a = jo.getField("p_a").toInt();
        }
        if (jo.getField("s_d").isEmpty()) {
            this.s_d = 0;
        } else {
            this.s_d = jo.getField("s_d").toInt();
        }
        this.d_loop_stop = jo.getField("d_loop_stop").toInt();
        // The array is kept as text and then reparsed through a second wrapper so that it can be
        // walked by index.
        this.action_list = jo.getField("action_list").jsonArray.toString();
        ArrayList<PathParamsAction> actionPathList = new ArrayList<>();
        JsonWrapper actionList = new JsonWrapper(this.action_list);
        // The count comes from whichever of object or array the wrapper holds. If it holds
        // neither, the loop does not run and the list stays empty.
        int actionsCount = actionList.jsonObject != null ? actionList.jsonObject.length() : actionList.jsonArray != null ? actionList.jsonArray.length() : 0;
        for (int i = 0; i < actionsCount; i++) {
            JsonWrapper actionObj = actionList.getElement(i);
            PathParamsAction action = new PathParamsAction();
            action.type = actionObj.getField("type").toInt();
            action.delay = actionObj.getField("delay").toInt();
            // The JSON key duration feeds holdTouchTime, matching what handleActionPathParams
            // writes.
            action.holdTouchTime = actionObj.getField("duration").toInt();
            action.cycle = actionObj.getField("cycle").toInt();
            // A missing a_d defaults to true. Otherwise only a value whose string form is exactly
            // true gives true, so false, 1 or null all give false.
            if (actionObj.getField("a_d").isEmpty()) {
                action.a_d = true;
            } else {
                String s;
                JsonWrapper actionDelay = actionObj.getField("a_d");
                if (actionDelay.unwrap() == null) {
                    s = "";
                } else if (actionDelay.unwrap() != null && !actionDelay.isEmpty()) {
                    s = String.valueOf(actionDelay.unwrap());
                } else {
                    s = "";
                }
                action.a_d = s.equals("true");
            }
            // The type decides the point shape. Types 4, 0, 1 and 2 read one point from x1/y1, and
            // 7 reads one point plus a path. Any other type reads a start point from x1/y1 and an
            // end point from x2/y2 into a PointParams.
            if (action.type == 4) {
                action.setPoint(new Point(actionObj.getField("x1").toInt(), actionObj.getField("y1").toInt()));
            } else if (action.type == 7) {
                action.setPoint(new Point(actionObj.getField("x1").toInt(), actionObj.getField("y1").toInt()));
                PathCustom path = new PathCustom();
                JsonWrapper pathElements = new JsonWrapper(actionObj.getField("path").jsonArray.toString());
                int pathSize = pathElements.jsonObject != null ? pathElements.jsonObject.length() : pathElements.jsonArray != null ? pathElements.jsonArray.length() : 0;
                // Each element's t selects the PathCustom call: 0 moveTo, 1 lineTo, 2
                // setLastPoint, 3 quadTo with x1, y1, x2, y2 in that order. Elements with any
                // other t are skipped.
                for (int j = 0; j < pathSize; j++) {
                    JsonWrapper pathElement = pathElements.getElement(j);
                    int t = pathElement.getField("t").toInt();
                    int x = pathElement.getField("x1").toInt();
                    int y = pathElement.getField("y1").toInt();
                    if (t == 0) {
                        path.moveTo(x, y);
                    } else if (t == 1) {
                        path.lineTo(x, y);
                    } else if (t == 2) {
                        path.setLastPoint(x, y);
                    } else if (t == 3) {
                        path.quadTo(x, y, pathElement.getField("x2").toInt(), pathElement.getField("y2").toInt());
                    }
                }
                action.pathCustom = path;
            } else if (action.type == 1 || action.type == 0 || action.type == 2) {
                action.setPoint(new Point(actionObj.getField("x1").toInt(), actionObj.getField("y1").toInt()));
            } else {
                PointParams pointParams = new PointParams();
                pointParams.setStartPoint(new Point(actionObj.getField("x1").toInt(), actionObj.getField("y1").toInt()));
                pointParams.setEndPoint(new Point(actionObj.getField("x2").toInt(), actionObj.getField("y2").toInt()));
                action.setPoint(pointParams);
            }
            actionPathList.add(action);
        }
        // Assigned only after every action has been parsed.
        this.pathParamsActionList = actionPathList;
    }

    /**
     * Serializes one action and appends it to action_list, adding a comma first unless the text is
     * empty, so repeated calls build the comma-joined body of the array. Keys come out as type,
     * delay, duration, a_d, cycle and then coordinates.
     */
    public void handleActionPathParams(PathParamsAction pathParamsAction) {
        StringBuilder jsonBuilder = new StringBuilder(this.action_list);
        if (jsonBuilder.length() != 0) {
            jsonBuilder.append(",");
        }
        jsonBuilder.append("{\"");
        jsonBuilder.append(appendStringV2(appendStringV2(appendStringV2(new StringBuilder()
                .append("type\":"), pathParamsAction.type, jsonBuilder, ",\"", "delay\":"), pathParamsAction.delay, jsonBuilder, ",\"", "duration\":"), pathParamsAction.holdTouchTime, jsonBuilder, ",\"", "a_d\":")
                .append(pathParamsAction.a_d)
                .toString());
        jsonBuilder.append(",\"");
        jsonBuilder.append(new StringBuilder("cycle\":").append(pathParamsAction.cycle));
        // Types 0, 4, 1 and 2 write only x1/y1 from getPoint. Type 7 adds the path array, and
        // types 3, 5 and 6 write both PointParams points. Any other type gets no coordinates.
        if (pathParamsAction.type == 4 || pathParamsAction.type == 0) {
            jsonBuilder.append(",\"");
            jsonBuilder.append(appendStringV2(new StringBuilder()
                    .append("x1\":"), pathParamsAction.getPoint().x, jsonBuilder, ",\"", "y1\":")
                    .append(pathParamsAction.getPoint().y)
                    .toString());
        } else if (pathParamsAction.type == 1 || pathParamsAction.type == 2) {
            jsonBuilder.append(",\"");
            jsonBuilder.append(appendStringV2(new StringBuilder()
                    .append("x1\":"), pathParamsAction.getPoint().x, jsonBuilder, ",\"", "y1\":")
                    .append(pathParamsAction.getPoint().y)
                    .toString());
        } else if (pathParamsAction.type == 7) {
            jsonBuilder.append(",\"");
            jsonBuilder.append(appendStringV2(new StringBuilder()
                    .append("x1\":"), pathParamsAction.getPoint().x, jsonBuilder, ",\"", "y1\":")
                    .append(pathParamsAction.getPoint().y));
            jsonBuilder.append(",\"");
            jsonBuilder.append("path\":[");
            boolean first = true;
            // Each path command becomes an object whose t code matches the parser: MOVE_TO 0,
            // LINE_TO 1, SET_LAST_POINT 2, QUAD_TO 3. Coordinates are cast to int, so 12.7 is
            // written as 12. A command of any other kind still produces an empty {}.
            for (PathActionListener actions : pathParamsAction.pathCustom.actions) {
                if (first) {
                    jsonBuilder.append("{");
                    first = false;
                } else {
                    jsonBuilder.append(",{");
                }
                if (actions.getType().equals(PathActionKind.MOVE_TO)) {
                    PathCustom.ActionListenerMove actionListenerMove = (PathCustom.ActionListenerMove) actions;
                    jsonBuilder.append("\"t\":0");
                    jsonBuilder.append(",\"");
                    jsonBuilder.append(appendStringV2(new StringBuilder().append("x1\":"), (int) actionListenerMove.getX(), jsonBuilder, ",\"", "y1\":").append((int) actionListenerMove.getY()).toString());
                } else if (actions.getType().equals(PathActionKind.LINE_TO)) {
                    PathCustom.ActionListenerLine actionListenerLine = (PathCustom.ActionListenerLine) actions;
                    jsonBuilder.append("\"t\":1");
                    jsonBuilder.append(",\"");
                    jsonBuilder.append(appendStringV2(new StringBuilder().append("x1\":"), (int) actionListenerLine.getX(), jsonBuilder, ",\"", "y1\":").append((int) actionListenerLine.getY()).toString());
                } else if (actions.getType().equals(PathActionKind.QUAD_TO)) {
                    PathCustom.ActionListenerQuad actionListenerQuad = (PathCustom.ActionListenerQuad) actions;
                    jsonBuilder.append("\"t\":3");
                    jsonBuilder.append(",\"");
                    // getA, getB, getC and getD are written as x1, y1, x2, y2, the same order the
                    // parser passes back to quadTo.
                    jsonBuilder.append(appendStringV2(appendStringV2(appendStringV2(new StringBuilder().append("x1\":"), (int) actionListenerQuad.getA(), jsonBuilder, ",\"", "y1\":"), (int) actionListenerQuad.getB(), jsonBuilder, ",\"", "x2\":"), (int) actionListenerQuad.getC(), jsonBuilder, ",\"", "y2\":").append((int) actionListenerQuad.getD()).toString());
                } else if (actions.getType().equals(PathActionKind.SET_LAST_POINT)) {
                    PathCustom.ActionListenerSetLastPoint actionListenerSetLastPoint = (PathCustom.ActionListenerSetLastPoint) actions;
                    jsonBuilder.append("\"t\":2");
                    jsonBuilder.append(",\"");
                    jsonBuilder.append(appendStringV2(new StringBuilder().append("x1\":"), (int) actionListenerSetLastPoint.getX(), jsonBuilder, ",\"", "y1\":").append((int) actionListenerSetLastPoint.getY()).toString());
                }
                jsonBuilder.append("}");
            }
            jsonBuilder.append("]");
        } else if (pathParamsAction.type == 3 || pathParamsAction.type == 5 || pathParamsAction.type == 6) {
            jsonBuilder.append(",\"");
            jsonBuilder.append(appendStringV2(appendStringV2(appendStringV2(new StringBuilder()
                            .append("x1\":"), pathParamsAction.getPointParams().getPoint1().x, jsonBuilder, ",\"", "y1\":"), pathParamsAction.getPointParams().getPoint1().y, jsonBuilder, ",\"", "x2\":"), pathParamsAction.getPointParams().getPoint2().x, jsonBuilder, ",\"", "y2\":")
                    .append(pathParamsAction.getPointParams().getPoint2().y)
                    .toString());
        }
        jsonBuilder.append("}");
        // The field is replaced with the whole rebuilt text, so the next call appends after this
        // action.
        this.action_list = jsonBuilder.toString();
    }

    public List<PathParamsAction> getActionPathList() {
        return this.pathParamsActionList;
    }

    public String getDateByLastModified() {
        // Uses the device's default locale and time zone, so a lastModified of 0 shows the epoch
        // instant in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(this.lastModified));
    }
}
