// Stand-in for a Play-services API client that RpcDelegate's remote call runs on (a ra.b_2).
package ta;

public interface d extends ra.b_2 {
}
