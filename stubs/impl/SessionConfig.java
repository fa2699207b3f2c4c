// Stand-in for CameraX's SessionConfig.
package impl;

public class SessionConfig {
}
