// Stand-in for a library JSON type marker.
package encoding;

public class JsonType {
}
