package host

/**
 * The activity that hosts the edit-account screen.
 */
interface HostCallbacks
