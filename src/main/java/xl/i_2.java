package xl;

/** A Thrift service client, in the single-letter naming. */
public interface i_2 {
}
