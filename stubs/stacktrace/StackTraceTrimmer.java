// Stand-in for the crash reporter's stack-trace trimming strategy, which its caller hands in.
package stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
