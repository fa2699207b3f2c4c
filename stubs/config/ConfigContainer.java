// Stand-in for Firebase Remote Config's ConfigContainer: the values of one fetched or activated config.
package config;

import java.util.HashMap;
import java.util.Map;

public class ConfigContainer {
    public final Map<String, String> values = new HashMap<>();
}
