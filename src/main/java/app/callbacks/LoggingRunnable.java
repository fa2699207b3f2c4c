/*
 * A Runnable whose work depends on its kind: kind 0 does nothing, and any other kind calls
 * Logger.b(). NO_OP and LOG_ONLY are shared instances of kinds 0 and 1.
 */
package app.callbacks;

import com.connectsdk.service.webos.lgcast.common.utils.Logger;

public final class LoggingRunnable implements Runnable {
    public static final LoggingRunnable NO_OP = new LoggingRunnable(0);
    public static final LoggingRunnable LOG_ONLY = new LoggingRunnable(1);
    public final int kind;

    public LoggingRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                Logger.b();
                return;
        }
    }
}
