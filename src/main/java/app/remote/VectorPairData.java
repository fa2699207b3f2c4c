/*
 * Pairs two Vector3 values into one SafeParcel object, writing first and second as nested
 * parcelables under ids 2 and 3.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VectorPairData extends AbstractSafeParcelable {

	public static final Parcelable.Creator<VectorPairData> CREATOR = new ParcelableCreator();

	/**
	 * The "first" {@link Vector3} entity.
	 */
	public final Vector3 first;

	/**
	 * The "second" {@link Vector3} entity.
	 */
	public final Vector3 second;

	public VectorPairData(Vector3 first, Vector3 second) {
		this.first = first;
		this.second = second;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (! (o instanceof VectorPairData)) {
			return false;
		}

		VectorPairData otherVectorPairData = (VectorPairData) o;

		// Objects.equal accepts null, so two pairs that both have a null first are equal when
		// their seconds match. Each non-null side is compared through Vector3.equals.
		return Objects.equal(this.first, otherVectorPairData.first)
				&& Objects.equal(this.second, otherVectorPairData.second);
	}

	@Override
	public int hashCode() {
		// Each vector's own hashCode is combined in first, second order. Equal pairs hold equal
		// vectors, so their hashes agree.
		return Arrays.hashCode(new Object[] {
				this.first,
				this.second
		});
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		int start = SafeParcelWriter.beginObjectHeader(parcel);

		// With writeNull false, a null vector is not written at all, so its id is simply absent
		// from the parcel.
		SafeParcelWriter.writeParcelable(parcel, 0x2, this.first, flags, false);
		SafeParcelWriter.writeParcelable(parcel, 0x3, this.second, flags, false);

		SafeParcelWriter.finishObjectHeader(parcel, start);
	}

}
