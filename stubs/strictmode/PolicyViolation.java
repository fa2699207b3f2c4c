// Stand-in for Fragment strict mode's violation.
package strictmode;

public class PolicyViolation extends RuntimeException {
}
