// Stand-in for datatransport's Encoding as the event store names it: the encoding's name.
package encoding;

public class PayloadFormat {
    public final String name;

    public PayloadFormat(String name) {
        this.name = name;
    }
}
