// Stand-in for Glide's Options in its obfuscated naming, as an encoder is handed them; the code reads none of them.
package k7;

public final class i_2 {
}
