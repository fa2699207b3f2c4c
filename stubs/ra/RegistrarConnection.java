// Stand-in for the Play-services client base that the Cast client extends: getService gives the connected service's proxy.
package ra;

public interface RegistrarConnection {
    Object getService();
}
