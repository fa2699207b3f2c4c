package xl;

/** Makes a Thrift service client on a protocol, in the single-letter naming. */
public interface j_2 {
  i_2 a(yl.h_2 protocol);
}
