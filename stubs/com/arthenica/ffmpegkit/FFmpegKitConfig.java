// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared settings: programs, global log callback, session history, content URI access. */
public class FFmpegKitConfig {
    static String ffmpegPath = "/usr/bin/ffmpeg";
    static String ffprobePath = "/usr/bin/ffprobe";
    static volatile LogCallback logCallback;
    static final ExecutorService asyncExecutor = Executors.newCachedThreadPool();
    private static final LinkedList<AbstractSession> sessions = new LinkedList<>();
    private static int sessionHistorySize = 10;
    /** Descriptors opened for content URIs, kept open so ffmpeg can read them by path. */
    private static final List<ParcelFileDescriptor> openDescriptors = new ArrayList<>();

    /** The one callback that gets the log lines of every session. */
    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static void addSession(AbstractSession session) {
        synchronized (sessions) {
            sessions.add(session);
            while (sessions.size() > sessionHistorySize) {
                sessions.removeFirst();
            }
        }
    }

    public static List<AbstractSession> getSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions);
        }
    }

    public static List<FFmpegSession> getFFmpegSessions() {
        return FFmpegKit.listSessions();
    }

    public static void clearSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }

    public static int getSessionHistorySize() {
        return sessionHistorySize;
    }

    public static void setSessionHistorySize(int size) {
        sessionHistorySize = size;
    }

    /**
     * A path ffmpeg can open for the URI: a file URI gives its path; a content URI is opened
     * through the resolver and given as this process's /proc/PID/fd/N entry. Null if it can't be
     * opened.
     */
    public static String getSafParameter(Context context, Uri uri, String openMode) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, openMode);
            if (pfd == null) {
                return null;
            }
            synchronized (openDescriptors) {
                openDescriptors.add(pfd);
            }
            return "/proc/" + ProcessHandle.current().pid() + "/fd/" + pfd.getFd();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSafParameterForRead(Context context, Uri uri) {
        return getSafParameter(context, uri, "r");
    }

    public static String getSafParameterForWrite(Context context, Uri uri) {
        return getSafParameter(context, uri, "w");
    }

    /** Splits a command line on spaces; single or double quotes keep spaces in one argument. */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (c == ' ' || c == '\t') {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }

    public static String argumentsToString(String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arguments.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(arguments[i]);
        }
        return sb.toString();
    }
}
