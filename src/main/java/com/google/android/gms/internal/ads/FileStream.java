package com.google.android.gms.internal.ads;

/**
 * One file stream of the LAN server ("/path" requests, DispatchRunnable case 3 → HttpFileServer.streamFile):
 * the start offset (-1 for the whole file), the number of bytes to send, the response
 * OutputStream and the file's location (a path or a file:// / content:// uri string).
 */
public final class FileStream {
    public long start;
    public long length;
    public Object output;
    public Object location;
}
