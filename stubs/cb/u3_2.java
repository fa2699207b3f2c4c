// Stand-in for a Firebase measurement internal that RpcDelegate may hold as its delegate; the code calls none of its members.
package cb;

public final class u3_2 {
}
