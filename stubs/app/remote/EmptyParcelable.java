// Part of the Cast SDK stand-ins (play-services-cast is not served): a nested Cast parcelable whose layout no file in
// the tree gives writes an empty object, and its CREATOR reads none of it (the outer reader skips it).
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.function.IntFunction;
import java.util.function.Supplier;

public abstract class EmptyParcelable extends AbstractSafeParcelable {
    /** The CREATOR of an empty parcelable type: a new instance for each object read. */
    public static <T> Parcelable.Creator<T> creator(Supplier<T> create, IntFunction<T[]> array) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                return create.get();
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
