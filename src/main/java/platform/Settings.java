package platform;

/**
 * The platform's settings. initialize runs once, however many explorers call it; the code names no
 * setting that it loads, so it only marks the platform initialized.
 */
public final class Settings {
    private boolean initialized;

    public synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            Logger2.debug("PlatformManager", "Platform settings initialized", null);
        }
    }
}
