package broadcast;

/**
 * Interface used for notifying interested clients of changes to the state.
 *
 * @param <StateT> the type which this listener listens for.
 */
public interface StateListener<StateT> {

    /**
     * Handle a change in the state
     * @param state the new state that was received.
     */
    public void onStateChanged(StateT state);
}
