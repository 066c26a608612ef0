package client;

/**
 * The client data component the performance monitoring setup is given a supplier of.
 */
public final class ClientData {
}
