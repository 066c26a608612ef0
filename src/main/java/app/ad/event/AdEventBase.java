/*
 * Abstract report provider whose subclasses each supply the name their events are reported under.
 */
package app.ad.event;

import app.report.ReportProviderBase;

/**
 * 广告事件基类，继承自 [ReportProviderBase]，提供事件上报名称。
 */
public abstract class AdEventBase extends ReportProviderBase {


    public abstract String getEventReportName();


}
