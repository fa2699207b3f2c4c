package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaSessionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int n = SafeParcelReader.validateObjectHeader(parcel);

        String s = null;
        String s2 = null;
        int n2 = 0;
        String s3 = null;
        QueueData queueData = null;
        int n3 = 0;
        ArrayList<MediaStatusItem> list = null;
        int n4 = 0;
        long l = 0;
        boolean b = false;

        while (parcel.dataPosition() < n) {
            int n5 = parcel.readInt();

            switch ((char) n5) {
                case '\2':
                    s = SafeParcelReader.createString(parcel, n5);
                    continue;
                case '\3':
                    s2 = SafeParcelReader.createString(parcel, n5);
                    continue;
                case '\4':
                    n2 = SafeParcelReader.readInt(parcel, n5);
                    continue;
                case '\5':
                    s3 = SafeParcelReader.createString(parcel, n5);
                    continue;
                case '\6':
                    queueData = SafeParcelReader.createParcelable(parcel, n5, QueueData.CREATOR);
                    continue;
                case '\7':
                    n3 = SafeParcelReader.readInt(parcel, n5);
                    continue;
                case '\b':
                    list = SafeParcelReader.createTypedList(parcel, n5, MediaStatusItem.CREATOR);
                    continue;
                case '\t':
                    n4 = SafeParcelReader.readInt(parcel, n5);
                    continue;
                case '\n':
                    l = SafeParcelReader.readLong(parcel, n5);
                    continue;
                case '\u000b':
                    b = SafeParcelReader.readBoolean(parcel, n5);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, n5);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, n);

        return new MediaSessionData(s, s2, n2, s3, queueData, n3, list, n4, l, b);
    }

    @Override
    public Object[] newArray(int n) {
        return new MediaSessionData[n];
    }
}
