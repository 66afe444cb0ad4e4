package com.google.android.gms.internal.ads;

/**
 * A built download notification: the download id, the compact RemoteViews (API 29 and later, else
 * null), the big RemoteViews, the NotificationCompat.Builder and the Context.
 */
public final class NotificationParts {
    public long downloadId;
    public Object compactView;
    public Object bigView;
    public Object builder;
    public Object context;
}
