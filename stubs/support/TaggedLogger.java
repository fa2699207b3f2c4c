// Stand-in for Play app-update's tagged logger: hands on to the served
// com.google.android.play.core.appupdate.internal.zzm under the tag; the int is not read.
package support;

import com.google.android.play.core.appupdate.internal.zzm;

public final class TaggedLogger {
    private final zzm log;

    public TaggedLogger(String tag, int unused) {
        this.log = new zzm(tag);
    }

    public void error(Throwable error, String format, Object... args) {
        this.log.zzc(error, format, args);
    }
}
