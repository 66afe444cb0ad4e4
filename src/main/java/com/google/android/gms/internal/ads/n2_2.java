package com.google.android.gms.internal.ads;

/**
 * One file stream of the LAN server ("/path" requests, DispatchRunnable case 3 → HttpFileServer.streamFile):
 * a is the start offset (-1 for the whole file), b the number of bytes to send, c the response
 * OutputStream and d the file's location (a path or a file:// / content:// uri string).
 */
public final class n2_2 {
    public long a;
    public long b;
    public Object c;
    public Object d;
}
