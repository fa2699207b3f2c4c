package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaStatusDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		int l = SafeParcelReader.validateObjectHeader(parcel);

		double d = 0;
		double d2 = 0;
		long l1 = 0;
		long l2 = 0, l3 = 0;
		int i = 0;
		int i2 = 0;
		int i3 = 0;
		boolean z = false;
		int i4 = 0;
		int i5 = 0;
		int i6 = 0;
		String s2 = null;
		ArrayList arrayList = null;
		boolean z2 = false;
		AdBreakData adBreakData = null;
		VideoInfo videoInfo = null;
		SeekData seekData = null;
		MediaSessionData mediaSessionData = null;
		long[] jArr = null;
		MediaInfo mediaInfo = null;

		while (parcel.dataPosition() < l) {
			int i20 = parcel.readInt();
			switch ((char) i20) {
				case '\2':
					mediaInfo = SafeParcelReader.createParcelable(parcel, i20, MediaInfo.CREATOR);
					continue;
				case '\3':
					l1 = SafeParcelReader.readLong(parcel, i20);
					continue;
				case '\4':
					i = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\5':
					d = SafeParcelReader.readDouble(parcel, i20);
					continue;
				case '\6':
					i2 = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\7':
					i3 = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\b':
					l2 = SafeParcelReader.readLong(parcel, i20);
					continue;
				case '\t':
					l3 = SafeParcelReader.readLong(parcel, i20);
					continue;
				case '\n':
					d2 = SafeParcelReader.readDouble(parcel, i20);
					continue;
				case '\u000B':
					z = SafeParcelReader.readBoolean(parcel, i20);
					continue;
				case '\f':
					jArr = SafeParcelReader.createLongArray(parcel, i20);
					continue;
				case '\r':
					i4 = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\u000E':
					i5 = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\u000F':
					s2 = SafeParcelReader.createString(parcel, i20);
					continue;
				case '\u0010':
					i6 = SafeParcelReader.readInt(parcel, i20);
					continue;
				case '\u0011':
					arrayList = SafeParcelReader.createTypedList(parcel, i20, MediaStatusItem.CREATOR);
					continue;
				case '\u0012':
					z2 = SafeParcelReader.readBoolean(parcel, i20);
					continue;
				case '\u0013':
					adBreakData = SafeParcelReader.createParcelable(parcel, i20, AdBreakData.CREATOR);
					continue;
				case '\u0014':
					videoInfo = SafeParcelReader.createParcelable(parcel, i20, VideoInfo.CREATOR);
					continue;
				case '\u0015':
					seekData = SafeParcelReader.createParcelable(parcel, i20, SeekData.CREATOR);
					continue;
				case '\u0016':
					mediaSessionData = SafeParcelReader.createParcelable(parcel, i20, MediaSessionData.CREATOR);
					continue;
				default:
					SafeParcelReader.skipUnknownField(parcel, i20);
			}
		}

		SafeParcelReader.ensureAtEnd(parcel, l);

		return new MediaStatusData(mediaInfo, l1, i, d, i2, i3, l2, l3, d2, z, jArr, i4,
				i5, s2, i6, arrayList, z2, adBreakData, videoInfo, seekData, mediaSessionData);
	}

	@Override
	public Object[] newArray(int i) {
		return new MediaStatusData[i];
	}
}
