package analytics;

import android.os.Bundle;

/**
 * Interface that listeners must implement in order to receive app events
 */
public interface EventListener {

    /**
     * Callback method that provides the event name and all parameters
     *
     * @param eventName - the name of the event
     * @param params - a Bundle of event parameters
     */
    void onEvent(String eventName, Bundle params);

}
