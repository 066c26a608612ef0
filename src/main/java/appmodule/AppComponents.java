package appmodule;

import callback.Supplier;
import client.ClientData;
import payload.Payload;
import appcore.AppInitializer;

/**
 * The components the performance monitoring providers hand out.
 */
public final class AppComponents {
    public AppInitializer appInitializer;
    public Supplier<Payload> payloadSupplier;
    public Supplier<ClientData> clientDataSupplier;
}
