package consentflow;

/**
 * Marks the callback that a consent flow (info update, then the form if required) ends in.
 */
public interface ConsentCallback {
}
