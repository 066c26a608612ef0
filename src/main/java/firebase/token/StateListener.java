package firebase.token;

import persisted.InstallationEntry;

/**
 * Told about each new state of the installation entry, or a failure; returns true once it is done.
 */
public interface StateListener {
    boolean onStateReceived(InstallationEntry entry);

    boolean onException(Exception exception);
}
