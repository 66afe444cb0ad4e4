// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

/** An ffprobe run printing JSON; its MediaInformation is parsed when the run ends. */
public class MediaInformationSession extends FFprobeSession {
    private MediaInformation mediaInformation;

    public MediaInformationSession(String[] arguments) {
        super(arguments);
    }

    @Override
    void run() {
        super.run();
        if (ReturnCode.isSuccess(returnCode)) {
            mediaInformation = MediaInformation.fromJson(stdout);
        }
    }

    /** Null when ffprobe failed or printed no JSON. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }

    public void setMediaInformation(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }
}
