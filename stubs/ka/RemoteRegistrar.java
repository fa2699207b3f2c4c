// Stand-in for the Cast client that SidChanges' remote call runs on (a ra.RegistrarConnection).
package ka;

public interface RemoteRegistrar extends ra.RegistrarConnection {
}
