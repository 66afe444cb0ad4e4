// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

/** Runs ffmpeg. */
public class FFmpegKit {

    /** Runs ffmpeg with these arguments and returns when it ends. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments);
        FFmpegKitConfig.addSession(session);
        session.run();
        return session;
    }

    /** Runs a command line, split into arguments as a shell would for quotes and spaces. */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    /** Runs ffmpeg on a background thread; completeCallback gets the ended session. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(arguments, completeCallback, null);
    }

    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback) {
        final FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback);
        FFmpegKitConfig.addSession(session);
        FFmpegKitConfig.asyncExecutor.execute(() -> {
            session.run();
            FFmpegSessionCompleteCallback callback = session.getCompleteCallback();
            if (callback != null) {
                try {
                    callback.apply(session);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeWithArgumentsAsync(FFmpegKitConfig.parseArguments(command), completeCallback);
    }

    /** Cancels every running session. */
    public static void cancel() {
        for (FFmpegSession session : listSessions()) {
            session.cancel();
        }
    }

    /** Cancels one session; an unknown id does nothing. */
    public static void cancel(long sessionId) {
        for (FFmpegSession session : listSessions()) {
            if (session.getSessionId() == sessionId) {
                session.cancel();
            }
        }
    }

    /** The ffmpeg sessions kept in the history, oldest first. */
    public static List<FFmpegSession> listSessions() {
        List<FFmpegSession> list = new ArrayList<>();
        for (AbstractSession session : FFmpegKitConfig.getSessions()) {
            if (session instanceof FFmpegSession) {
                list.add((FFmpegSession) session);
            }
        }
        return list;
    }
}
