/*
 * Decodes a MediaTrack from a SafeParcel-format parcel. Nine fields with ids 2 through 10 are read
 * into locals and handed to the MediaTrack constructor, and the id-10 string is first passed
 * through ObjectUtils.parse.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;

import castclient.ObjectUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaTrackCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);

        String string3 = null;
        long l = 0;
        int k = 0;
        int n2 = 0;
        String string = null;
        String s3 = null;
        String string2 = null;
        String s2 = null;
        ArrayList<String> list = null;

        while (parcel.dataPosition() < n) {
            int n2_2 = parcel.readInt();

            // The constructor order differs from the id order. The id-8 int n2 goes seventh, after
            // the four strings with ids 4 to 7, and the id-10 string goes last.
            switch ((char) n2_2) {
                case '\2':
                    l = SafeParcelReader.readLong(parcel, n2_2);
                    continue;
                case '\3':
                    k = SafeParcelReader.readInt(parcel, n2_2);
                    continue;
                case '\4':
                    string = SafeParcelReader.createString(parcel, n2_2);
                    continue;
                case '\5':
                    s3 = SafeParcelReader.createString(parcel, n2_2);
                    continue;
                case '\6':
                    string2 = SafeParcelReader.createString(parcel, n2_2);
                    continue;
                case '\7':
                    s2 = SafeParcelReader.createString(parcel, n2_2);
                    continue;
                case '\b':
                    n2 = SafeParcelReader.readInt(parcel, n2_2);
                    continue;
                case '\t':
                    // Id 9 is read as a plain list of strings, not as a typed list of parcelables.
                    list = SafeParcelReader.createStringList(parcel, n2_2);
                    continue;
                case '\n':
                    string3 = SafeParcelReader.createString(parcel, n2_2);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, n2_2);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, n);

        // For example, a parcel holding only ids 2 and 4 yields l and string from the parcel, k
        // and n2 as 0, the other strings and list as null, and a call to ObjectUtils.parse with
        // null.
        return new MediaTrack(l, k, string, s3, string2, s2, n2, list, ObjectUtils.parse(string3));
    }

    @Override
    public Object[] newArray(int n) {
        return new MediaTrack[n];
    }

}
