/*
 * Contract for starting the pen service and binding to it from a given context.
 */
package cn.renrador.pen;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Starts, binds and unbinds the pen service.
 */
public interface RenraDorService {
    /**
     * Returns whether the bind request was accepted; the connection gets the binder later.
     */
    boolean bindRenraDorService(Context context, ServiceConnection connection);

    /**
     * Starts the service; foreground asks Android (8+) to run it as a foreground service.
     */
    void startRenraDorService(Context context, boolean foreground);

    /**
     * Must use the same connection that was passed to bindRenraDorService.
     */
    void unBindRenraDorService(Context context, ServiceConnection connection);
}
