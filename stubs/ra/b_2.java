// Stand-in for the Play-services client base: E gives the connected service's proxy.
package ra;

public interface b_2 {
    Object E();
}
