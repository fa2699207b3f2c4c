package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaMetadataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        int l = SafeParcelReader.validateObjectHeader(parcel);

        long l1 = 0L;
        long l2 = 0L;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        String s6 = null;
        String s7 = null;
        String s8 = null;
        String s9 = null;
        String s10 = null;
        QueueItemData queueItemData = null;

        while (parcel.dataPosition() < l) {
            int i = parcel.readInt();
            switch ((char) i) {
                case '\2':
                    s2 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\3':
                    s3 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\4':
                    l2 = SafeParcelReader.readLong(parcel, i);
                    continue;
                case '\5':
                    s4 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\6':
                    s5 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\7':
                    s6 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\b':
                    s7 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\t':
                    s8 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\n':
                    s9 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\u000B':
                    l1 = SafeParcelReader.readLong(parcel, i);
                    continue;
                case '\f':
                    s10 = SafeParcelReader.createString(parcel, i);
                    continue;
                case '\r':
                    queueItemData = SafeParcelReader.createParcelable(parcel, i, QueueItemData.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, l);

        return new MediaMetadata(s2, s3, l2, s4, s5, s6, s7, s8, s9, l1, s10, queueItemData);
    }

    @Override
    public Object[] newArray(int i) {
        return new MediaMetadata[i];
    }

}
