// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry serves: it runs Debian's
// /usr/bin/ffmpeg and /usr/bin/ffprobe as child processes. Only the members the app calls.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One run of a program with its arguments. run() starts the process, passes each stderr line to
 * the log callbacks and keeps it as output, and stores the exit value as the return code.
 */
public abstract class AbstractSession {
    private static final AtomicLong ids = new AtomicLong(1);

    protected final long sessionId;
    protected final String[] arguments;
    protected final LogCallback logCallback;
    protected final Date createTime;
    protected Date startTime;
    protected Date endTime;
    protected volatile SessionState state;
    protected volatile ReturnCode returnCode;
    protected String failStackTrace;
    protected final List<Log> logs = new ArrayList<>();
    protected final StringBuilder output = new StringBuilder();
    /** What the program wrote to stdout (ffprobe's JSON). */
    protected String stdout;
    private Process process;
    private volatile boolean cancelled;

    protected AbstractSession(String[] arguments, LogCallback logCallback) {
        this.sessionId = ids.getAndIncrement();
        this.arguments = arguments;
        this.logCallback = logCallback;
        this.createTime = new Date();
        this.state = SessionState.CREATED;
    }

    /** Path of the program this session runs. */
    protected abstract String getProgram();

    /** Runs the program to its end on the calling thread. */
    void run() {
        startTime = new Date();
        state = SessionState.RUNNING;
        try {
            List<String> cmd = new ArrayList<>();
            cmd.add(getProgram());
            cmd.addAll(Arrays.asList(arguments));
            ProcessBuilder pb = new ProcessBuilder(cmd);
            // No terminal: a question such as "Overwrite? [y/N]" reads end of input and gives up.
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            synchronized (this) {
                if (cancelled) {
                    returnCode = new ReturnCode(ReturnCode.CANCEL);
                    state = SessionState.COMPLETED;
                    endTime = new Date();
                    return;
                }
                process = pb.start();
            }
            final InputStream out = process.getInputStream();
            final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            Thread outReader = new Thread(() -> {
                byte[] buf = new byte[8192];
                int n;
                try {
                    while ((n = out.read(buf)) != -1) {
                        outBytes.write(buf, 0, n);
                    }
                } catch (IOException ignored) {
                }
            }, "ffmpegkit-stdout-" + sessionId);
            outReader.start();
            try {
                readLines(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // The stream closes under the reader when the run is cancelled.
                if (!cancelled) {
                    throw e;
                }
            }
            int exit = process.waitFor();
            outReader.join();
            stdout = new String(outBytes.toByteArray(), StandardCharsets.UTF_8);
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exit);
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException e) {
            java.io.StringWriter sw = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(sw));
            failStackTrace = sw.toString();
            state = SessionState.FAILED;
        }
        endTime = new Date();
    }

    /** ffmpeg ends its "-stats" lines with a carriage return, so both CR and LF end a line. */
    private void readLines(Reader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\r' || c == '\n') {
                if (line.length() > 0) {
                    addLog(line.append('\n').toString());
                    line.setLength(0);
                }
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) {
            addLog(line.append('\n').toString());
        }
    }

    private void addLog(String message) {
        Log log = new Log(sessionId, Level.AV_LOG_INFO, message);
        synchronized (logs) {
            logs.add(log);
            output.append(message);
        }
        if (logCallback != null) {
            try {
                logCallback.apply(log);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogCallback global = FFmpegKitConfig.logCallback;
        if (global != null) {
            try {
                global.apply(log);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops the running program; its session then ends with return code 255. */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getCommand() {
        return FFmpegKitConfig.argumentsToString(arguments);
    }

    public LogCallback getLogCallback() {
        return logCallback;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /** Run time in milliseconds, 0 before the run ends. */
    public long getDuration() {
        return startTime != null && endTime != null ? endTime.getTime() - startTime.getTime() : 0;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public List<Log> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public List<Log> getAllLogs() {
        return getLogs();
    }

    public String getAllLogsAsString() {
        synchronized (logs) {
            return output.toString();
        }
    }

    public String getLogsAsString() {
        return getAllLogsAsString();
    }

    /** Everything the program wrote to stderr. */
    public String getOutput() {
        return getAllLogsAsString();
    }
}
