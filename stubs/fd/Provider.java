// Stand-in for a DI provider in its obfuscated naming: create makes the value.
package fd;

public interface Provider {
    Object create();
}
