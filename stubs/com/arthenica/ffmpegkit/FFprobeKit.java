// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

/** Runs ffprobe. */
public class FFprobeKit {

    public static FFprobeSession executeWithArguments(String[] arguments) {
        FFprobeSession session = new FFprobeSession(arguments);
        FFmpegKitConfig.addSession(session);
        session.run();
        return session;
    }

    public static FFprobeSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    /** Probes format, streams and chapters of a file or URL as JSON. */
    public static MediaInformationSession getMediaInformation(String path) {
        return getMediaInformationFromCommandArguments(new String[]{
                "-v", "error", "-hide_banner", "-print_format", "json",
                "-show_format", "-show_streams", "-show_chapters", "-i", path});
    }

    /** Runs ffprobe with the caller's arguments, which must ask for JSON output. */
    public static MediaInformationSession getMediaInformationFromCommandArguments(String[] arguments) {
        MediaInformationSession session = new MediaInformationSession(arguments);
        FFmpegKitConfig.addSession(session);
        session.run();
        return session;
    }
}
