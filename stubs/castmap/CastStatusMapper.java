// Stand-in for the Cast SDK's status-code mapper that CacheHelper.onSuccess holds; the code calls none of its members.
package castmap;

public interface CastStatusMapper {
}
