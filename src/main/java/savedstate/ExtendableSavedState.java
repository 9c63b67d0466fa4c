/*
 * Saved view state that carries, besides the parent state, a map of named Bundles. writeToParcel
 * writes the parent state, the entry count, all keys as a string array and then all Bundles as a
 * typed array. The Parcel constructor reads these back in exactly that order and rebuilds the map.
 * CREATOR routes both createFromParcel forms to that constructor, passing a null class loader when
 * none is given.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState {

    /**
     * Each key maps to one Bundle, and the parcel form pairs them by index.
     */
    public final SimpleArrayMap<String, Bundle> states;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(getSuperState(), flags);
        int size = this.states.size();
        parcel.writeInt(size);
        // Two parallel arrays let the reader pair entries by index: keys[i] belongs to bundles[i].
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.states.keyAt(index);
            bundles[index] = this.states.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        // The superclass reads the parent state written first, leaving the parcel at the count.
        super(parcel, classLoader);
        int count = parcel.readInt();
        String[] keys = new String[count];
        // readStringArray needs an array of exactly the written length, so the count sizes both
        // arrays; for example, 2 entries give two keys and two Bundles.
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[count];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        // The map is sized to count up front so filling it needs no regrowth.
        this.states = new SimpleArrayMap<>(count);
        for (int i = 0; i < count; i++) {
            this.states.put(keys[i], bundles[i]);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ExtendableSavedState{");
        // The identity hash in hex tells instances apart in log output.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=" );
        builder.append(this.states);
        builder.append("}");
        return builder.toString();
    }

    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
        @Override // android.os.Parcelable.Creator
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override // android.os.Parcelable.ClassLoaderCreator
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override // android.os.Parcelable.Creator
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }
    };
}
