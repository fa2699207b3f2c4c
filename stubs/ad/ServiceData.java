// Stand-in for the library object that SidChanges' first provider makes; the code calls none of its members.
package ad;

public final class ServiceData {
}
