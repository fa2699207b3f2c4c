// Stand-in for Glide's Encoder in its obfuscated naming: g writes data to a file.
package k7;

import java.io.File;

public interface d {
    boolean g(Object data, File file, i_2 options);
}
