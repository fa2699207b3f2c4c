// Stand-in for datatransport's repackaged Dagger Factory: a provider (nh.a_2) that builds its value on each get.
package z9;

public interface b_2 extends nh.a_2 {
}
