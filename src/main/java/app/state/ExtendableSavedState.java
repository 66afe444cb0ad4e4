/*
 * Saved-state record that carries a map from String keys to Bundles along with the superclass
 * state through a Parcel. writeToParcel writes the superclass data, then a count, a key array and
 * a typed Bundle array, and the Parcel constructor reads them back in that same order, so both
 * sides must change together.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedArrayMap;

import parcel.SwitchCreator;

import savedstate.BaseSavedState;

public final class ExtendableSavedState extends BaseSavedState {

  public static final Creator<ExtendableSavedState> CREATOR = new SwitchCreator(10);
  public final IndexedArrayMap states;

  public ExtendableSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    int size = source.readInt();
    // Arrays are sized from the count just read because readStringArray and readTypedArray fill
    // existing arrays of matching length; a count of zero yields an empty map.
    String[] keys = new String[size];
    source.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    source.readTypedArray(states, Bundle.CREATOR);
    this.states = new IndexedArrayMap(size);
    for (int i = 0; i < size; i++) {
      // Keys and bundles are paired by index, so keys[i] belongs to states[i].
      this.states.put(keys[i], states[i]);
    }
  }

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    states = new IndexedArrayMap(0);
  }

  @Override
  public String toString() {
    return "ExtendableSavedState{"
      + Integer.toHexString(System.identityHashCode(this))
      + " states="
      + states
      + "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    int size = states.size;
    dest.writeInt(size);
    String[] keys = new String[size];
    Bundle[] states = new Bundle[size];
    // Keys and values are copied in index order, matching how the constructor pairs them when
    // reading.
    for (int i = 0; i < size; i++) {
      keys[i] = (String) this.states.keyAt(i);
      states[i] = (Bundle) this.states.valueAt(i);
    }
    dest.writeStringArray(keys);
    dest.writeTypedArray(states, /* parcelableFlags= */ 0);
  }
}
