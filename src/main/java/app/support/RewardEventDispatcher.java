/*
 * Base for report events. It builds reward or purchase reports from an event name and a reader,
 * answers whether a name is a known event, and forwards itself to an EventSink with the report
 * call chosen by the interface the subclass implements.
 */
package app.support;

import com.tapjoy.internal.b_2;

import java.io.IOException;
import java.util.Arrays;

abstract class RewardEventDispatcher implements ReportListener {
    private static final String[] KNOWN_EVENTS = {
            "reward",
            "purchase",
            "custom_action",
    };

    static {
        // binarySearch requires a sorted array, so the names are sorted once when the class loads.
        Arrays.sort(KNOWN_EVENTS);
    }

    public static RewardEventDispatcher parse(String name, b_2 reader) throws IOException {
        if ("reward".equals(name)) {
            return reader.d(RewardReport.PARSER);
        } else if ("purchase".equals(name)) {
            return reader.d(PurchaseReport.PARSER);
        } else {
            // custom_action passes isKnownEvent, but like any unlisted name it gets null here.
            return null;
        }
    }

    public static boolean isKnownEvent(String event) {
        return Arrays.binarySearch(KNOWN_EVENTS, event) >= 0;
    }

    @Override
    public final void dispatch(EventSink sink) {
        // NamedReportListener is tested first, so a subclass implementing both interfaces reports
        // only its key and value; one implementing neither reports nothing.
        if (this instanceof NamedReportListener) {
            NamedReportListener listener = (NamedReportListener) this;
            sink.report(listener.getKey(), listener.getValue());
        } else if (this instanceof FullReport) {
            FullReport full = (FullReport) this;
            sink.report(full.getName(), full.getAction(), full.getCount(), full.getLabel());
        }
    }
}
