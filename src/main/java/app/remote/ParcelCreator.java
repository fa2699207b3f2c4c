/*
 * Turns a safe-parcel blob back into a VideoInfo and supplies the typed arrays that Android's
 * Parcelable machinery asks for.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

// Reads a VideoInfo back from the field ids 2, 3 and 4 that VideoInfo.writeToParcel writes.
public final class ParcelCreator implements Parcelable.Creator<VideoInfo> {
    @Override
    public VideoInfo createFromParcel(Parcel parcel) {
        // The returned position is where this object's data ends, and the loop stops there, so
        // bytes after it are left for whatever follows in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int width = 0;
        int height = 0;
        int bitrate = 0;
        // Fields missing from the parcel keep 0; a parcel with only field 2 gives VideoInfo(width,
        // 0, 0).
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bitrate = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at end, and throws if it did not.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoInfo(width, height, bitrate);
    }

    @Override
    public VideoInfo[] newArray(int size) {
        return new VideoInfo[size];
    }
}
