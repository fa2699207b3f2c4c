// Stand-in for the Play-services loader that reads a key/value table into a map (not served).
package content;

public interface MapSource {
    Object readAsMap();
}
