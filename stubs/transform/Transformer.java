// Stand-in for a library transform function (CameraX Function / datatransport Function).
package transform;

public interface Transformer {
    Object transform(Object input);
}
