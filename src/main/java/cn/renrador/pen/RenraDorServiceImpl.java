/*
 * Starts, binds and unbinds PenService through Android Context calls. Each call uses the given
 * context, or the one held since construction when it is null.
 */
package cn.renrador.pen;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import cn.renrador.pen.service.core.PenService;

/**
 * Starts and binds cn.renrador.pen.service.core.PenService; a null context means the one given
 * at construction.
 */
public class RenraDorServiceImpl implements RenraDorService {
    private final Context context;

    public RenraDorServiceImpl(Context context) {
        this.context = context;
    }

    private Context pick(Context context) {
        // A null argument falls back to the stored context.
        return context != null ? context : this.context;
    }

    @Override
    public boolean bindRenraDorService(Context context, ServiceConnection connection) {
        Context target = pick(context);
        // BIND_AUTO_CREATE creates the service if it is not running; the result is the one
        // bindService returns.
        return target.bindService(new Intent(target, PenService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void startRenraDorService(Context context, boolean foreground) {
        Context target = pick(context);
        Intent intent = new Intent(target, PenService.class);
        // startForegroundService exists from API 26 (Android 8); older systems, or foreground
        // false, use a plain start.
        if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            target.startForegroundService(intent);
        } else {
            target.startService(intent);
        }
    }

    @Override
    public void unBindRenraDorService(Context context, ServiceConnection connection) {
        // Unbinding must go through the context that bound, so pass the same one, or null on both
        // calls.
        pick(context).unbindService(connection);
    }
}
