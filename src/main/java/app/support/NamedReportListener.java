/*
 * A ReportListener that also exposes a key string and a value string.
 */
package app.support;

public interface NamedReportListener extends ReportListener {
    String getValue();

    String getKey();

}
