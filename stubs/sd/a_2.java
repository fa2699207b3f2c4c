// Stand-in for Crashlytics' native component.
package sd;

public interface a_2 {
}
