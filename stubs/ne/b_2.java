// Stand-in for Firebase's Provider.
package ne;

public interface b_2 {
    Object get();
}
