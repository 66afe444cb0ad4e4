/*
 * Handles the confirm buttons of three dialogs, choosing its behaviour by a mode fixed in the
 * constructor. Mode 0 cleans a typed file name, checks the URL, and queues a download task on a
 * pool executor. Mode 1 checks conversion settings, builds an FFmpeg argument list from the
 * ConvertDialog's state, and starts HvidFFmpegService with it. Mode 2 reduces a typed width and
 * height to a lowest-terms ratio and hands it to a callback. The five generic final fields hold
 * each constructor's arguments in different roles, and onClick casts them back according to mode.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.android.gms.internal.ads.ConvertDialogLabels;
import com.google.android.gms.internal.ads.FrameArea;
import com.google.android.gms.internal.ads.AddDownloadTask;

import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.main.DownloadViewModel;
import brivelin.app.main.MainActivity;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;
import brivelin.app.lee.phed.HvidFFmpegService;

import app.convert.CallableWrapper;
import app.convert.ConvertDialog;
import app.convert.ConvertJob;
import app.convert.CountdownView;
import app.convert.CropOverlayHelper;
import app.convert.ExportOptions;
import app.convert.MediaUtils;
import app.download.DownloadUtils;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Every field is final and set once per constructor, so one instance serves exactly one dialog;
 * the casts in onClick depend on mode and field roles matching the constructor that was used.
 */
public final class ConvertDialogClickListener implements View.OnClickListener {

    /**
     * 0, 1 or 2, fixed by the constructor; onClick sends any value other than 0 and 1 to the
     * default branch, which expects the mode 2 layout.
     */
    public final int mode;

    /**
     * Holds the FolderDialogController in mode 0, the ConvertDialog in mode 1 and the
     * CallableWrapper in mode 2.
     */
    public final Object payload;
    /**
     * Holds the name field in mode 0, the start field in mode 2, and in mode 1 an object that is
     * only acted on when it is a NewExoAct.
     */
    public final Object primary;
    /**
     * Holds the URL field in mode 0, the stream row view in mode 1 and the end field in mode 2.
     */
    public final View secondary;
    public final AlertDialog dialog;
    /**
     * Holds the extension string in mode 0, the ConvertDialogLabels in mode 1 and the Context for
     * error alerts in mode 2.
     */
    public final Object data;


    /**
     * Mode 1. info is read back as ConvertDialogLabels when the service intent is built, and streamRowView gets
     * tagged once the conversion is accepted.
     */
    public ConvertDialogClickListener(ConvertDialog owner,
                                      Object endTimePicker,
                                      View streamRowView,
                                      AlertDialog dialog,
                                      ConvertDialogLabels info) {
        this.mode = 1;
        this.payload = owner;
        this.primary = endTimePicker;
        this.secondary = streamRowView;
        this.dialog = dialog;
        this.data = info;
    }

    /**
     * In onClick the two fields are parsed as integers and used as the width and height of an
     * aspect ratio, not as times.
     */
    public ConvertDialogClickListener(EditText startTimePicker,
                                      EditText endTimePicker,
                                      Context context,
                                      AlertDialog dialog,
                                      CallableWrapper callbackHandler) {
        this.mode = 2;
        this.primary = startTimePicker;
        this.secondary = endTimePicker;
        this.data = context;
        this.dialog = dialog;
        this.payload = callbackHandler;
    }

    /**
     * dotExt is appended to the cleaned name and is also the only extension stripped from the
     * typed name, compared without regard to case.
     */
    public ConvertDialogClickListener(FolderDialogController folderDialogController,
                                      AlertDialog aDialog,
                                      EditText nameEditText,
                                      EditText editTextUrl,
                                      String dotExt) {
        this.mode = 0;
        this.payload = folderDialogController;
        this.dialog = aDialog;
        this.primary = nameEditText;
        this.secondary = editTextUrl;
        this.data = dotExt;
    }

    @Override
    public void onClick(View v) {

        switch (this.mode) {
            case 0: {
                // mode 0: confirm the file name and queue the download
                this.dialog.dismiss();
                // The dialog has already been dismissed at this point, so every outcome below,
                // including the error messages, appears after it has closed.
                FolderDialogController _object = (FolderDialogController) this.payload;
                EditText eactvity = (EditText) this.primary;
                EditText bactvity = (EditText) this.secondary;
                String d = (String) this.data;
                Context va = (Context) _object.currentTagView;
                // When isSettingsScreen is false nothing is validated or queued; only a loading
                // message is shown.
                if (!_object.isSettingsScreen) {
                    SimpleDialogs.showMessage(va, "Message", "Loading...\n\nPlease wait for a second or more...");
                } else {
                    String n = eactvity.getText().toString().trim();
                    String u = bactvity.getText().toString().trim();
                    if (n.isEmpty() || u.isEmpty()) {
                        SimpleDialogs.showMessage(va, "Error", "Invalid file name or url detected.");
                    } else {
                        // Slash, CR, LF, NUL and backslash become underscores, then any run of two
                        // or more whitespace or underscore characters collapses to its last
                        // character, e.g. "my//clip" becomes "my__clip" and then "my_clip".
                        n = n
                                .replaceAll("[/\r\n\0\\\\]", "_")
                                .replaceAll("([\\s_]){2,}", "$1");
                        // strip extension using last index of (.)
                        int lio = n.lastIndexOf(".");
                        // With d ".mp4", "Clip.MP4" loses its extension and ends as "Clip.mp4",
                        // while "clip.mkv" keeps it and becomes "clip.mkv.mp4".
                        if (lio != -1)
                            if (n.substring(lio).equalsIgnoreCase(d))
                                n = n.substring(0, lio);
                        // Truncating before concat keeps the extension whole even when the name
                        // exceeds maxNameLength.
                        n = n.substring(0, Math.min(n.length(), FolderDialogController.maxNameLength))
                                .concat(d);
                        // For m3u8 URLs the activity field is read as a byte count and stored in
                        // knownSizes under the URL's hashCode; a non-numeric value or any other
                        // exception is swallowed and a count of zero or less is not stored.
                        if (DownloadRecord.isM3u8Url(u)) {
                            try {
                                long bytes = Long.parseLong((String) _object.activity);
                                if (bytes > 0) {
                                    DownloadRecord.knownSizes.put(u.hashCode(), bytes);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        va = (Context) _object.currentTagView;
                        String r = (String) _object.pathText;
                        String filePath = (String) _object.scrollHelper;
                        // The task runs on the pool executor rather than on the click thread; the
                        // cast on the next line requires getPool1Executor to return a
                        // ThreadPoolExecutor.
                        AddDownloadTask smw = new AddDownloadTask(va, -1, filePath, n, u, r);
                        Executor geckoExecutor = AppHelper.getPool1Executor();
                        ((ThreadPoolExecutor) geckoExecutor).execute(smw);
                        // send a close message
                        if (AdManager.instance == null || AdManager.initialized) {
                            // Posts a JSON object {"close": true} through the shared view model's
                            // error holder, only when AdManager has no instance or is initialized.
                            try {
                                JSONObject msg = new JSONObject();
                                msg.put("close", true);
                                DownloadViewModel.shared.error.setValue(msg);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                return;
            }

            case 1: {
                // mode 1: start the conversion service
                ConvertDialog cd = (ConvertDialog) this.payload;
                // Everything the command needs is read from the ConvertDialog; convertTo selects
                // the branch below: "resize", "video" or "mp4" re-encode video, "gif" builds a
                // palette graph, "mp3" encodes audio, and any other value only adds an optional
                // audio copy.
                ConvertJob converterJob = cd.mediaInfo;
                EditText fpsEditText = cd.gifFpsInput;
                EditText sizeEditTextY = cd.resizeHeightInput;
                EditText sizeEditTextX = cd.resizeWidthInput;
                Context ctx = cd.context;
                String convertTo = cd.mode;
                AlertDialog dialog = this.dialog;
                // On Android 13 and later, a refused or pending notification permission returns
                // early with the dialog still open, so the user has to press confirm again.
                if (AppHelper.isAndroid13OrLater()) {
                    if (!AppHelper.requestNotificationPermission((Activity) ctx)) {
                        return;
                    }
                }
                String ok = cd.nameInput.getText().toString();
                String reason = null;
                // Checks run in order, and later checks only set reason when it is still null, so
                // the first message set is the one shown.
                if ("gif".equals(convertTo) || "resize".equals(convertTo)) {
                    int customWidth = MediaUtils.parseIntOrDefault(sizeEditTextX.getText().toString());
                    int customHeight = MediaUtils.parseIntOrDefault(sizeEditTextY.getText().toString());
                    if ("gif".equals(convertTo)
                            && MediaUtils.parseIntOrDefault(fpsEditText.getText().toString()) <= 0) {
                        reason = "FPS must be greater than 0.";
                    }
                    if (reason == null && customWidth <= 0 || customHeight <= 0) {
                        reason = "Size must be greater than 0.";
                    }
                }
                if (reason == null && ok.trim().isEmpty()) {
                    reason = "File name cannot be left empty";
                }
                // Only one conversion may run at a time; any entry in activeJobs blocks a new one.
                if (reason == null && HvidFFmpegService.activeJobs != null
                        && HvidFFmpegService.activeJobs.size() > 0) {
                    reason = "Video conversion in progress. Please wait for it to finish the conversion first before starting another one.";
                }
                // Returning here leaves the dialog open so the user can correct the fields.
                if (reason != null) {
                    // show the validation message
                    AppHelper.showAlertDialog(v.getContext(), "Message", reason);
                    return;
                }

                // pause playback before starting the conversion
                if (primary instanceof NewExoAct) {
                    // pipRequested is set before playback is paused.
                    NewExoAct ea = (NewExoAct) primary;
                    ea.pipRequested = true;
                    ea.pausePlayback();
                }

                // mark the dialog action as confirmed
                secondary.setTag("action_confimed");

                dialog.dismiss();

                // strip extension and sanitize
                int lio = ok.lastIndexOf(".");
                // Unlike mode 0, any extension is removed, e.g. "clip.v2.mkv" becomes "clip.v2"
                // before cleaning and before outputExtension is appended.
                if (lio != -1) ok = ok.substring(0, lio);
                ok = ok.replaceAll("[/\r\n\0\\\\]", "_").replaceAll("([\\s_]){2,}", "$1")
                        .concat(cd.outputExtension);
                // An existing file of that name is not overwritten; uniqueFileName picks another
                // name in the same directory.
                String saveDir = MainActivity.getSaveDirectory(ctx);
                File result = new File(saveDir, ok);
                if (result.exists()) {
                    result = DownloadUtils.uniqueFileName(new File(saveDir), ok);
                }
                // From here ok is an absolute path, used both as the last FFmpeg argument and as
                // an intent extra.
                ok = result.getAbsolutePath();

                // build and execute command
                ExportOptions streamInfo = cd.streamInfo;
                String title = cd.title;
                Formatter formatter = cd.formatter;
                StringBuilder formatBuilder = cd.formatBuilder;
                // cut time
                String startTime = null;
                String endTime = null;
                // Trimming applies only when end is after start; the end argument is given as a
                // length, e.g. start 10000 and end 25000 give -ss at 10000 and -to at 15000.
                if (converterJob != null) {
                    long startTimeVal = converterJob.getStartTime();
                    long endTimeVal = converterJob.getEndTime();
                    long duration = endTimeVal - startTimeVal;
                    if (duration > 0L) {
                        startTime = MediaUtils.formatDuration(formatBuilder, formatter, startTimeVal);
                        endTime = MediaUtils.formatDuration(formatBuilder, formatter, duration);
                    }
                }
                List<String> cmdList = new ArrayList<>();
                cmdList.addAll(Arrays.asList(MediaUtils.logArgs));

                // Putting -ss before -i seeks the input, which resets timestamps to zero, so the
                // later -to value acts as a duration; this is why the length rather than the end
                // time is passed.
                if (startTime != null) {
                    cmdList.add("-ss");
                    cmdList.add(startTime);
                }
                cmdList.add("-i");
                // input
                Uri dlUri = cd.uri;
                // A content Uri goes through FFmpegKitConfig.getSafParameterForRead so FFmpeg can
                // open it; otherwise the file's absolute path is used.
                cmdList.add(dlUri != null ? FFmpegKitConfig.getSafParameterForRead(ctx, dlUri) : cd.file.getAbsolutePath());
                if (endTime != null) {
                    cmdList.add("-to");
                    cmdList.add(endTime);
                }

                if ("resize".equals(convertTo)
                        || "video".equals(convertTo)
                        || "mp4".equals(convertTo)) {
                    // Built only when the job has a crop area, e.g. width 640, height 360, left 0,
                    // top 60 gives "crop=640:360:0:60,setsar=1".
                    String cropFilter = null;
                    if (converterJob != null) {
                        FrameArea mediaInfoTwo = converterJob.mediaInfo;
                        if (mediaInfoTwo != null) {
                            StringBuilder baseStringBuilder = new StringBuilder().append("crop=")
                                    .append(mediaInfoTwo.width).append(":").append(mediaInfoTwo.height).append(":").append(mediaInfoTwo.left).append(":");
                            cropFilter = baseStringBuilder.append(mediaInfoTwo.top).append(",setsar=1").toString();
                        }
                    }

                    int resolutionX = MediaUtils.parseIntOrDefault(sizeEditTextX.getText().toString());
                    int resolutionY = MediaUtils.parseIntOrDefault(sizeEditTextY.getText().toString());

                    // make the input even
                    int newResolutionX = (resolutionX % 2 != 0) ? (resolutionX - 1) : resolutionX;
                    int newResolutionY = (resolutionY % 2 != 0) ? (resolutionY - 1) : resolutionY;

                    // Clearing aspectRatio here changes the dialog's own state, not only this
                    // command.
                    boolean isAspectCheckOn = cd.proportionCheck.isChecked();
                    if (!isAspectCheckOn) {
                        cd.aspectRatio = null;
                    }
                    String scaleFilter;
                    String complexFilter;

                    // Three outcomes: same size with no chosen ratio needs no scaling; the
                    // proportion box checked with no chosen ratio scales the width, capped at the
                    // source width, with "-2" keeping the aspect and an even height; otherwise the
                    // requested shape is compared with the chosen or source ratio.
                    if (newResolutionX == cd.outputWidth
                            && newResolutionY == cd.outputHeight
                            && cd.aspectRatio == null) {
                        scaleFilter = null;
                        complexFilter = null;
                    } else if (isAspectCheckOn && cd.aspectRatio == null) {
                        int selectedWidth = Math.min(newResolutionX, cd.outputWidth);
                        scaleFilter = "scale=" + selectedWidth + ":-2:flags=lanczos,setsar=1";
                        complexFilter = null;
                    } else {
                        boolean diff = false;
                        int[] aspectRatio = cd.aspectRatio;
                        int rx;
                        int ry;
                        if (aspectRatio != null) {
                            rx = aspectRatio[0];
                            ry = aspectRatio[1];
                        } else {
                            // check aspect ratio from the input dimensions
                            int wdiv2 = cd.outputWidth;
                            int hdiv2 = cd.outputHeight;
                            int mil1 = Math.max(wdiv2, hdiv2);
                            int mil2 = Math.min(wdiv2, hdiv2);
                            int outGcd = CropOverlayHelper.gcd(mil1, mil2);
                            rx = wdiv2 / outGcd;
                            ry = cd.outputHeight / outGcd;
                        }
                        // A square target with a square ratio needs no further check and diff
                        // stays false.
                        boolean oneByOne = newResolutionX == newResolutionY && rx == ry;
                        if (!oneByOne) {
                            // get the aspect ratio from resolution
                            int mil1 = Math.max(newResolutionX, newResolutionY);
                            int mil2 = Math.min(newResolutionX, newResolutionY);
                            int outGcd = CropOverlayHelper.gcd(mil1, mil2);
                            mil1 = newResolutionX / outGcd;
                            mil2 = newResolutionY / outGcd;
                            if (mil1 != rx || mil2 != ry) {
                                diff = true;
                            }
                        }
                        if (diff) {
                            // blurred background behind the scaled video
                            FrameArea outInfo = new FrameArea(cd.outputWidth, cd.outputHeight);
                            // if the video width is less than 120 px
                            // do not scale to 120 px to avoid pixelation
                            int maxWhVal = 120;
                            // The background copy is scaled down to at most 120 px before blurring
                            // and is then enlarged to the container, which keeps gblur cheap.
                            if (maxWhVal > newResolutionX) maxWhVal = newResolutionX;
                            String pathSpec = "scale=" + maxWhVal + ":-2";
                            outInfo.fitSide(maxWhVal, false);
                            String blurredFilter = (outInfo.height > newResolutionY
                                    ? "scale=-2:" + (maxWhVal > newResolutionY ? newResolutionY : maxWhVal)
                                    : pathSpec).concat(":flags=lanczos");
                            String scaleActualFilter = "scale=" + newResolutionX + ":-2";
                            outInfo.fitSide(newResolutionX, false);
                            String filterSpec = (outInfo.height > newResolutionY
                                    ? "scale=-2:" + (newResolutionY)
                                    : scaleActualFilter).concat(":flags=lanczos");
                            if (aspectRatio != null) {
                                // fit the container to the selected aspect ratio
                                int possible_pw_act = (int) (resolutionX / (aspectRatio[0] * 1F)) * aspectRatio[1];
                                if (possible_pw_act < resolutionY) {
                                    newResolutionX = (int) (resolutionY / (aspectRatio[1] * 1F)) * aspectRatio[0];
                                    if (newResolutionX % 2 != 0) newResolutionX -= 1;
                                } else {
                                    newResolutionY = possible_pw_act % 2 != 0 ? possible_pw_act - 1 : possible_pw_act;
                                }
                            }
                            // Graph: optional crop, scale the video, split it; the copy is shrunk,
                            // blurred with sigma 20 and stretched to the container, while the
                            // actual stream passes through a fifo and is overlaid centred at
                            // (W-w)/2:(H-h)/2.
                            StringBuilder filterBuilder = new StringBuilder("[0:v]");
                            // crop if required, then split into copy and actual streams
                            filterBuilder.append(cropFilter != null ? cropFilter.concat(",") : "")
                                    .append(filterSpec).append(",split [copy][actual]; [copy]").append(blurredFilter);
                            filterBuilder.append(",gblur=sigma=20[blurred]; [blurred]scale=").append(newResolutionX).append(":").append(newResolutionY);
                            complexFilter = filterBuilder.append(":flags=lanczos,setsar=1[container];[actual] fifo [actualfifo]; [container][actualfifo] overlay=(W-w)/2:(H-h)/2")
                                    .toString();
                            scaleFilter = null;
                        } else {
                            int natualW = Math.min(newResolutionX, cd.outputWidth);
                            scaleFilter = "scale=" + natualW + ":-2:flags=lanczos,setsar=1";
                            complexFilter = null;
                        }
                    }
                    // The complex graph already holds the crop and scale, so dropping the simple
                    // filters keeps -filter_complex and -filter:v from both being emitted.
                    if (complexFilter != null) {
                        scaleFilter = null;
                        cropFilter = null;
                    }
                    cmdList.add("-c:v");
                    boolean flagA = streamInfo.videoIsH264;
                    // The video codec is libx264 in every case.
                    String codecName = "libx264";
                    cmdList.add(codecName);

                    // A stored CRF of -1, the default when the preference is unset, means 23; the
                    // preset likewise falls back to "superfast".
                    int buCRF = AppHelper.prefIntRaw(ctx, "sp_ffmpeg_crf", -1);
                    int crfVal = buCRF == -1 ? 23 : buCRF;
                    cmdList.add("-crf");
                    cmdList.add(String.valueOf(crfVal));
                    // preset mode
                    String val = AppHelper.prefStringConcat(ctx, "sp_ffmpeg_preset", null);
                    String valF = val == null ? "superfast" : val;
                    cmdList.add("-preset");
                    cmdList.add(valF);
                    if (complexFilter != null) {
                        cmdList.add("-filter_complex");
                        cmdList.add(complexFilter);
                    } else if (cropFilter != null || scaleFilter != null) {
                        cmdList.add("-filter:v");
                        // append , after crop
                        cmdList.add(scaleFilter != null
                                ? (cropFilter != null ? cropFilter.concat(",") : "").concat(scaleFilter)
                                : cropFilter);
                    }
                    // pixel format
                    cmdList.add("-pix_fmt");
                    cmdList.add("yuv420p");
                    // audio codec
                    cmdList.add("-c:a");
                    // AAC audio is copied unchanged; anything else is re-encoded to AAC, with the
                    // label as bitrate when one is present.
                    if (streamInfo.audioIsAac) {
                        cmdList.add("copy");
                    } else {
                        cmdList.add("aac");
                        String abtr = streamInfo.label;
                        if (abtr != null) {
                            cmdList.add("-b:a");
                            cmdList.add(abtr);
                        }
                    }

                    // if the output format is gif
                } else if ("gif".equals(convertTo)) {
                    // GIF width and height are made even and capped at the source size; the height
                    // given to scale is -1, so only the width is applied.
                    int rw = MediaUtils.parseIntOrDefault(sizeEditTextX.getText().toString());

                    rw = rw % 2 != 0 ? rw - 1 : rw;
                    rw = Math.min(rw, cd.outputWidth);
                    int rh = MediaUtils.parseIntOrDefault(sizeEditTextY.getText().toString());
                    rh = rh % 2 != 0 ? rh - 1 : rh;
                    rh = Math.min(rh, cd.outputHeight);
                    int fps = MediaUtils.parseIntOrDefault(fpsEditText.getText().toString());
                    FrameArea minfo = converterJob.mediaInfo;
                    String cropFilter = "";
                    if (minfo != null) {
                        StringBuilder baseStringBuilder = new StringBuilder().append("crop=")
                                .append(minfo.width).append(":").append(minfo.height).append(":").append(minfo.left).append(":");
                        cropFilter = baseStringBuilder.append(minfo.top).append(",").toString();
                    }
                    String scaleFilter;
                    // The scale step is added only when the size differs from the source; both it
                    // and the crop step end with a comma so they chain straight into split.
                    if (rw != cd.outputWidth || rh != cd.outputHeight) {
                        scaleFilter = "scale=" + rw + ":-1:flags=lanczos,";
                    } else {
                        scaleFilter = "";
                    }
                    cmdList.add("-filter_complex");
                    StringBuilder filterBuilder = new StringBuilder();

                    // With fps 10 and no crop or scale this yields "[0:v]fps=10,split
                    // [o1][o2];[o1] palettegen=stats_mode=single [p];[o2]fifo[o3];[o3][p]
                    // paletteuse=new=1", producing a new palette for each frame.
                    filterBuilder.append("[0:v]fps=").append(fps).append(",");
                    filterBuilder.append(cropFilter);
                    filterBuilder.append(scaleFilter);
                    filterBuilder.append("split [o1][o2];");
                    filterBuilder.append("[o1] palettegen=stats_mode=single [p];");
                    filterBuilder.append("[o2]fifo[o3];[o3][p] paletteuse=new=1");
                    cmdList.add(filterBuilder.toString());
                } else if ("mp3".equals(convertTo)) {
                    cmdList.add("-c:a");
                    cmdList.add("libmp3lame");
                    // The video stream is dropped only when the title starts with "video".
                    if (title.startsWith("video")) {
                        cmdList.add("-vn");
                    }
                    Context context2 = ctx;
                    // preset mode
                    String val = AppHelper.prefStringConcat(context2, "sp_ffmpeg_preset", null);
                    String valF = val == null ? "superfast" : val;
                    cmdList.add("-preset");
                    cmdList.add(valF);
                    Context context3 = ctx;
                    // map the crf preference to an mp3 quality level

                    int buCRF = AppHelper.prefIntRaw(context3, "sp_ffmpeg_crf", -1);
                    // The CRF preference becomes a libmp3lame VBR level, where lower means higher
                    // quality: unset gives 3, below 20 gives 1, 20 to 21 gives 2, 22 to 23 gives
                    // 3, 24 to 25 gives 4, 26 to 27 gives 5, above 27 gives 6; e.g. 24 becomes 4.
                    int q;
                    if (buCRF == -1) q = 3;
                    else if (buCRF < 20) q = 1;
                    else if (buCRF > 27) q = 6;
                    else if (buCRF <= 21) q = 2;
                    else if (buCRF <= 23) q = 3;
                    else if (buCRF <= 25) q = 4;
                    else q = 5;
                    cmdList.add("-q:a");
                    cmdList.add(String.valueOf(q));
                } else {
                    // For other modes only sources whose title starts with "audio" get -c:a copy;
                    // otherwise FFmpeg chooses codecs from the output extension.
                    if (title.startsWith("audio")) {
                        // copy the stream for audio only
                        cmdList.add("-c:a");
                        cmdList.add("copy");
                    }
                }
                // blockArgs come after all codec options, and the output path must be the final
                // argument.
                cmdList.addAll(Arrays.asList(MediaUtils.blockArgs));
                // output
                cmdList.add(ok);
                String[] cmdny = cmdList.toArray(new String[]{});
                String ftle = ((ConvertDialogLabels) this.data).title;
                // Whenever converterJob is present, the length sent to the service is end minus
                // start, even when no trim was added to the command.
                long dur = cd.durationMs;
                if (converterJob != null) {
                    dur = converterJob.getEndTime() - converterJob.getStartTime();
                }
                // The service receives the dialog title, a display title of "title | output file
                // name", the output path, the duration and the argument array.
                Intent ccser = new Intent(ctx, HvidFFmpegService.class);
                ccser.putExtra("intent_dia_title", ftle);
                ccser.putExtra("intent_title", new StringBuilder(ftle).append(" | ").append(new File(ok).getName()).toString());
                ccser.putExtra("intent_output", ok);
                ccser.putExtra("intent_duration", dur);
                ccser.putExtra("intent_cmd", cmdny);
                // A failed start is swallowed and the countdown UI below is still set up.
                try {
                    ctx.startService(ccser);
                } catch (Exception ignored) {
                }
                // The countdown is attached according to the host activity; for the folder
                // activity it lives in a new dialog that cannot be cancelled, even by touching
                // outside.
                if (ctx instanceof NewExoAct) {
                    NewExoAct ea = (NewExoAct) ctx;
                    ea.overlayController = new CountdownView(ea, ftle, null, null);
                } else if (ctx instanceof FabEditActivity) {
                    FabEditActivity va = (FabEditActivity) ctx;
                    va.playerOverlay = new CountdownView(va, ftle, null, null);
                } else if (ctx instanceof FileqwertFolderActivityQw) {
                    FileqwertFolderActivityQw va = (FileqwertFolderActivityQw) ctx;
                    LayoutInflater inflater = LayoutInflater.from(va);
                    View waifu = inflater.inflate(R.layout.hvid_convert_countdown, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(va)
                            .setView(waifu);
                    builder.setCancelable(false);
                    AlertDialog mYPage = builder.create();
                    mYPage.setCanceledOnTouchOutside(false);
                    mYPage.show();
                    new CountdownView(va, ftle, waifu, mYPage);
                }
                return;
            }

            default: {
                // mode 2: aspect ratio input
                String wg = ((EditText) this.primary).getText().toString();
                String hg = ((EditText) this.secondary).getText().toString();
                // If either field fails to parse, its value stays 0 and the error alert follows,
                // e.g. "16" and "" give h = 0.
                int w = 0;
                int h = 0;
                try {
                    w = Integer.parseInt(wg);
                    h = Integer.parseInt(hg);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (w == 0 || h == 0) {
                    AppHelper.showAlertDialog((Context) this.data, "Error", "Fill in both the text fields with a valid number greater than 0");
                } else {
                    // Both sides are divided by their gcd, e.g. 1920 and 1080 with gcd 120 give 16
                    // and 9.
                    int[] ratio = new int[2];
                    int ratioWhMax = Math.max(w, h);
                    int ratioWhMin = Math.min(w, h);
                    int gcdVal = CropOverlayHelper.gcd(ratioWhMax, ratioWhMin);
                    ratio[0] = w / gcdVal;
                    ratio[1] = h / gcdVal;
                    this.dialog.dismiss();
                    CallableWrapper cb = (CallableWrapper) this.payload;
                    // The reduced width and height are passed through the callback's delayMs and
                    // repeatCount fields before call(); any exception it throws is printed and
                    // does not reach the caller.
                    cb.delayMs = ratio[0];
                    cb.repeatCount = ratio[1];
                    try {
                        cb.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
