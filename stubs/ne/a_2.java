// Stand-in for Firebase's Deferred: its handler (a_3).
package ne;

public interface a_2 {
    interface a_3 {
        void a(b_2 provider);
    }
}
