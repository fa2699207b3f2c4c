/*
 * An immutable three-float value sent as a SafeParcel. writeToParcel stores x, y and z under field
 * ids 2, 3 and 4 inside one object header, and the Vector3Creator CREATOR reads those same ids
 * back.
 */
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class Vector3 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Vector3> CREATOR = new Vector3Creator();

    /**
     * The value for the "X" component.
     */
    public final float x;

    /**
     * The value for the "Y" component.
     */
    public final float y;

    /**
     * The value for the "Z" component.
     */
    public final float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Vector3))
            return false;

        Vector3 otherVector3 = (Vector3) o;

        // Each component is compared exactly with float ==, with no tolerance.
        return this.x == otherVector3.x
                && this.y == otherVector3.y
                && this.z == otherVector3.z;
    }

    @Override
    public int hashCode() {
        // The floats are boxed into an Object array, so Arrays.hashCode combines their Float hash
        // codes in x, y, z order.
        return Arrays.hashCode(new Object[] {
                x, y, z
        });
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header's offset, which finishObjectHeader needs in order
        // to fill in the object's size once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeFloat(parcel, 2, this.x);
        SafeParcelWriter.writeFloat(parcel, 3, this.y);
        SafeParcelWriter.writeFloat(parcel, 4, this.z);

        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

}
