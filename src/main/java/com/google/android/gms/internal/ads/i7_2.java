package com.google.android.gms.internal.ads;

/**
 * A built download notification: a the download id, b the compact RemoteViews, c the big
 * RemoteViews, d the NotificationCompat.Builder and e the Context.
 */
public final class i7_2 {
    public long a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
