// Stand-in for CameraX's SessionConfig of a use case.
package impl;

public class UseCaseSpec {
}
