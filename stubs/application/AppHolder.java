// Stand-in for the Cast client holder of the application channel (Cast is not served).
package application;

public class AppHolder {
    public Object app;
}
