package com.google.android.gms.internal.ads;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * App class (the browser's bookmark panel) under a library package: the list, scroll state and
 * header visibility saved when the search opens, brought back when it closes.
 */
public final class SearchState {
    public ArrayList items;
    public Parcelable layoutState;
    public int visibility;
}
