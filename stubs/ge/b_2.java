// Stand-in for Firebase encoders' EncodingException.
package ge;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
