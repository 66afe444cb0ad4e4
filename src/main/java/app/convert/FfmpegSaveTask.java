/*
 * Runs one ffmpeg command synchronously and then winds down the service. The job entry sits in the
 * service's shared active-job list during the run. The outcome is reduced to an error string that
 * is null on success, and that string decides whether the output goes to the media scanner or is
 * deleted.
 */
package app.convert;

import android.content.Context;

import app.files.FileUtils;
import app.files.ui.MediaScanCompletedListener;

import brivelin.app.main.AppHelper;
import brivelin.app.lee.phed.HvidFFmpegService;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;

/**
 * Runs one saved ffmpeg command off the main thread, then reports success or error after a delay
 * leaves the foreground state and stops the service.
 */
public final class FfmpegSaveTask implements Runnable {

    public final HvidFFmpegService service;
    public final ProcessEntry entry;
    public final String[] command;
    public final String outputPath;
    public final int requestCode;
    public final String inputPath;
    public final String mimeType;


    public FfmpegSaveTask(
            HvidFFmpegService service,
            ProcessEntry entry,
            String[] command,
            String outputPath,
            int requestCode,
            String inputPath,
            String mimeType) {

        this.service = service;
        this.entry = entry;
        this.command = command;
        this.outputPath = outputPath;
        this.requestCode = requestCode;
        this.inputPath = inputPath;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        ArrayList activeJobs = HvidFFmpegService.activeJobs;
        if (activeJobs != null) {
            ProcessEntry entry = this.entry;
            // The contains check keeps the same entry from being listed twice.
            if (!activeJobs.contains(entry)) {
                activeJobs.add(entry);
            }
        }

        String error = null;

        try {
            FFmpegSession session = FFmpegKit.executeWithArguments(command);
            int code = session.getReturnCode().getValue();
            // Return code 0 leaves error null, 255 is reported as a user cancel, and any other
            // code uses the session's log output as the message; for example, code 1 gives the
            // ffmpeg output text.
            if (code != 0 && code != 255) {
                error = session.getOutput();
            } else if (code == 255) {
                error = "Saving process cancelled by user.";
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.toString();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            error = e.toString();
        }

        activeJobs = HvidFFmpegService.activeJobs;
        if (activeJobs != null) {
            // The whole list is emptied, not just this entry.
            activeJobs.clear();
        }

        String outPath = this.outputPath;

        HvidFFmpegService service = this.service;

        if (error == null) {

            String mime = FileUtils.getMimeType(outPath);

            // Only audio, video or image outputs are scanned into the media store; other types and
            // an unknown type are skipped.
            if (mime != null && (mime.startsWith("audio")
                    || mime.startsWith("video")
                    || mime.startsWith("image"))) {

                Context rawContext = service.getApplicationContext();
                android.media.MediaScannerConnection.scanFile(rawContext,
                        new String[]{outPath},
                        new String[]{mime},
                        new MediaScanCompletedListener()
                );

            }
        }

        String intentAction = error != null ? "intent_error" : "intent_success";

        AppHelper.prefStringConcat(service, "sp_conv_file", "__remove__");

        if (error != null) {
            File rawFile = new File(outPath);
            // A failed or cancelled run removes whatever partial output was written.
            rawFile.delete();
        }

        FFmpegKitConfig.clearSessions();

        new Timer().schedule(new ExportProgressTimerTask(
                this, service, error, intentAction), 2000L);

        // Passing false leaves the notification in place while leaving the foreground state.
        service.stopForeground(false);
        service.stopSelf();
    }

}
