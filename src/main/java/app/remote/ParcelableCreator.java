package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Vector3 rawSample = null;
        Vector3 baseline = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            switch (fieldId) {
                case 2:
                    rawSample = ParcelReader.readParcelable(parcel, header, Vector3.CREATOR);
                    break;
                case 3:
                    baseline = ParcelReader.readParcelable(parcel, header, Vector3.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new VectorPairData(rawSample, baseline);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new VectorPairData[size];
    }
}
