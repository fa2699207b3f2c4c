// Stand-in for javax.inject's Provider in its obfuscated naming (Dagger's provider).
package nh;

public interface a_2 extends javax.inject.Provider<Object> {
}
