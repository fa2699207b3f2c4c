// Stand-in for the stream helper that a CacheHelper can hold; the code calls none of its members.
package streams;

public final class StreamHelper {
}
