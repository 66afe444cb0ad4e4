// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

public class FFprobeSession extends AbstractSession {
    public FFprobeSession(String[] arguments) {
        this(arguments, null);
    }

    public FFprobeSession(String[] arguments, LogCallback logCallback) {
        super(arguments, logCallback);
    }

    @Override
    protected String getProgram() {
        return FFmpegKitConfig.ffprobePath;
    }

    /** What ffprobe wrote to stdout. */
    public String getStdout() {
        return stdout;
    }
}
