// Stand-in for Firebase Messaging's topic operation (c: its serialized form).
package te;

public class d0_2 {
    public final String c;

    public d0_2(String operation, String topic) {
        this.c = operation + "!" + topic;
    }
}
