package xl;

/** The single-letter naming of a service processor (rpc.Processor). */
public interface g_2 extends rpc.Processor {
}
