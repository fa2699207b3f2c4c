// Stand-in for the Cast SDK parcelable of two strings (field ids 1 and 2) that ErrorInfoCreator reads; either may be null.
package app.remote;

public final class ErrorInfo {
    public final String first;
    public final String second;

    public ErrorInfo(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
