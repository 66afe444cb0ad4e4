package com.google.android.gms.internal.ads;

/**
 * What the media retriever read from a file: duration text, title, width, height, duration in
 * ms, artist, album.
 */
public final class MediaDetails {
    public String durationText;
    public String title;
    public int width;
    public int height;
    public long durationMs;
    public String artist;
    public String album;
}
