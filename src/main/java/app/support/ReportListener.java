/*
 * Callback that receives an EventSink through dispatch.
 */
package app.support;

public interface ReportListener {
    void dispatch(EventSink eventSink);
}
