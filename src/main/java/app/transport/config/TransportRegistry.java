/*
 * Holds a registry of transports, a listener registry and a Settings object shared by every
 * instance. The helper methods put channel factories and managers into a map the caller supplies,
 * keyed by each one's name. ConfigClassNames lists fully qualified config class names.
 */
package app.transport.config;

import app.transport.ChannelFactory;
import app.transport.ChannelManager;

import platform.Logger2;

import platform.ListenerHost;
import platform.Settings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportRegistry {
    /**
     * Static, so every TransportRegistry returns the same Settings instance.
     */
    public static Settings settings = new Settings();
    public HashMap transports = new HashMap<>();
    public ListenerRegistry listenerRegistry = new ListenerRegistry();

    public final void registerService(Map<String, ChannelFactory> map, ChannelFactory channelFactory) {
        // A factory whose name is already in the map replaces the earlier one.
        map.put(channelFactory.getName(), channelFactory);
    }

    public final void addTransport(Map<String, ChannelManager> map, ChannelManager channelManager) {
        // A failure from getName or put is logged as a warning and skipped, so one bad manager
        // does not stop the caller from adding the others.
        try {
            map.put(channelManager.getName(), channelManager);
        } catch (Exception e) {
            Logger2.warning("PlatformInitializerAndroidBase",
                    "Failed to load external transport: " + channelManager + "message=" + e.getMessage(), null);
        }
    }

    public final ListenerHost getListenerRegistry() {
        return this.listenerRegistry;
    }

    public final Settings getSettings() {
        return settings;
    }

    public static final class ConfigClassNames {
        public static final List<String> classNames = Arrays.asList(new String[]{
                "com.amazon.whisperlink.plugin.config.CloudTransportConfig",
                "com.amazon.whisperlink.plugin.config.SecurityConfig",
                "com.amazon.whisperlink.plugin.config.CloudExplorerConfig",
                "com.amazon.whisperlink.plugin.config.CoreExtendedWpConfig",
                "com.amazon.whisperlink.plugin.config.CoreSecurityConfig"});
    }
}
