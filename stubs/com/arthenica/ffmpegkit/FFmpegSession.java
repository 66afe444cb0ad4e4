// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {
    private final FFmpegSessionCompleteCallback completeCallback;

    public FFmpegSession(String[] arguments) {
        this(arguments, null, null);
    }

    public FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback) {
        super(arguments, logCallback);
        this.completeCallback = completeCallback;
    }

    @Override
    protected String getProgram() {
        return FFmpegKitConfig.ffmpegPath;
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }
}
