// Stand-in for Firebase Remote Config's ConfigContainer: its A/B experiments.
package configstore;

public class ConfigResult {
    public org.json.JSONArray experiments = new org.json.JSONArray();
}
