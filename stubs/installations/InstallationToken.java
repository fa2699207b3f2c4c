// Stand-in for Firebase Installations' token result.
package installations;

public class InstallationToken {
}
