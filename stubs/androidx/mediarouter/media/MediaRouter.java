// Stand-in for androidx.mediarouter's MediaRouter: the system provider's routes, built from the
// secondary displays (presentation displays) that Android's DisplayManager reports.
package androidx.mediarouter.media;

import android.content.ComponentName;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaRouter {
    private static MediaRouter instance;

    private final Context context;
    private final DisplayManager displayManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final ProviderInfo systemProvider = new ProviderInfo(
            new ComponentName("android", "androidx.mediarouter.media.SystemMediaRouteProvider"));
    private boolean listening;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            update();
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            update();
        }

        @Override
        public void onDisplayChanged(int displayId) {
            update();
        }
    };

    private MediaRouter(Context context) {
        this.context = context;
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        systemProvider.routes = buildRoutes();
    }

    /**
     * There is no main-thread check here, unlike androidx, which throws IllegalStateException when
     * called from other threads.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new MediaRouter(app);
        return instance;
    }

    /** The callback hears of the system provider now, and again whenever a display comes, goes or changes. */
    public void addCallback(MediaRouteSelector selector, Callback callback) {
        // The selector is ignored, so it starts no route discovery, unlike androidx, where it sets
        // what discovery looks for.
        if (!callbacks.contains(callback)) callbacks.add(callback);
        if (!listening) {
            displayManager.registerDisplayListener(displayListener, main);
            listening = true;
        }
        // Each add posts one onProviderChanged at once; androidx sends provider events only when a
        // provider changes.
        main.post(() -> callback.onProviderChanged(this, systemProvider));
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public List<RouteInfo> getRoutes() {
        return new ArrayList<>(systemProvider.routes);
    }

    public List<ProviderInfo> getProviders() {
        List<ProviderInfo> providers = new ArrayList<>();
        providers.add(systemProvider);
        return providers;
    }

    private void update() {
        systemProvider.routes = buildRoutes();
        for (Callback callback : callbacks) callback.onProviderChanged(this, systemProvider);
    }

    /** The default route (showing on the first presentation display, if any), then one route per presentation display. */
    private List<RouteInfo> buildRoutes() {
        List<Display> presentations = new ArrayList<>();
        for (Display display : displayManager.getDisplays()) {
            // Routes come only from displays; androidx's system provider also gives audio routes
            // such as Bluetooth, and other providers add their own.
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY && (display.getFlags() & Display.FLAG_PRIVATE) == 0) {
                presentations.add(display);
            }
        }
        List<RouteInfo> routes = new ArrayList<>();
        routes.add(new RouteInfo(systemProvider, "DEFAULT_ROUTE", "Phone",
                presentations.isEmpty() ? -1 : presentations.get(0).getDisplayId()));
        for (Display display : presentations) {
            routes.add(new RouteInfo(systemProvider, "DISPLAY_ROUTE_" + display.getDisplayId(), display.getName(),
                    display.getDisplayId()));
        }
        return routes;
    }

    public abstract static class Callback {
        public void onProviderChanged(MediaRouter router, ProviderInfo provider) {
        }
    }

    public static final class ProviderInfo {
        private final ComponentName componentName;
        List<RouteInfo> routes = new ArrayList<>();

        ProviderInfo(ComponentName componentName) {
            this.componentName = componentName;
        }

        public String getPackageName() {
            return componentName.getPackageName();
        }

        public ComponentName getComponentName() {
            return componentName;
        }

        public List<RouteInfo> getRoutes() {
            return new ArrayList<>(routes);
        }

        @Override
        public String toString() {
            return "MediaRouter.RouteProviderInfo{ packageName=" + getPackageName() + " }";
        }
    }

    public static final class RouteInfo {
        private final ProviderInfo provider;
        private final String id;
        private final String name;
        private final int presentationDisplayId;

        RouteInfo(ProviderInfo provider, String id, String name, int presentationDisplayId) {
            this.provider = provider;
            this.id = id;
            this.name = name;
            this.presentationDisplayId = presentationDisplayId;
        }

        public ProviderInfo getProvider() {
            return provider;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPresentationDisplayId() {
            return presentationDisplayId;
        }

        @Override
        public String toString() {
            return "MediaRouter.RouteInfo{ id=" + id + ", name=" + name + ", presentationDisplayId="
                    + presentationDisplayId + " }";
        }
    }
}
