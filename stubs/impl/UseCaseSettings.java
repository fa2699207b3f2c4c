// Stand-in for CameraX's UseCaseConfig.
package impl;

public class UseCaseSettings {
}
