// Stand-in for a Play-services payload (not served).
package payload;

public class Payload {
}
