/*
 * Builds and shows a conversion-settings alert dialog for one media source, and holds the state
 * shared by the dialog's listeners and its background loader. The source comes either from a
 * ConvertFragment host, whose current player item carries a ConvertJob as its tag, or from a plain
 * Context plus a URI string. The dialog opens with only the progress view visible. The constructor
 * then hands itself to a ThumbnailLoader on a pool executor, which fills in the output extension,
 * stream info, output size and duration and posts back to the main thread. The public fields are
 * read and written by those listeners and the loader, not only by this class.
 */
package app.convert;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.files.ui.DialogClickListener;

import com.google.android.gms.internal.ads.ConvertDialogLabels;

import brivelin.app.main.AppHelper;
import brivelin.app.main.CallableClickListener;
import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.ConvertDialogClickListener;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class ConvertDialog {
    public final EditText nameInput;
    /**
     * Paired with formatter, which appends into this builder; both are handed to the loader's
     * time-formatting calls.
     */
    public final StringBuilder formatBuilder;
    public final Formatter formatter;
    public final CheckBox proportionCheck;
    public final TextView resolutionView;
    public final EditText resizeHeightInput;
    public final View resizeTitle;
    public final EditText gifFpsInput;
    public final EditText resizeWidthInput;
    public final TextView aspectRatioValue;
    public final TextView durationView;
    public final View resizeContainer;
    public final View gifFpsContainer;
    public final ImageView thumbnailView;
    public final View settingsView;
    public final View progressView;
    public final View scrollerView;
    public final View aspectRatioContainer;
    public final View aspectRatioClick;
    /**
     * Taken from the confirmText argument; the loader compares it with "gif", "mp3", "resize",
     * "video" and "mp4" to choose the output extension.
     */
    public final String mode;
    public int[] aspectRatio;
    public final String title;

    /**
     * Non-null only when built from a ConvertFragment; a null value is what makes the portion
     * button appear.
     */
    public ConvertJob mediaInfo;
    public ConvertFragment host;
    public final Context context;
    /**
     * In the Context branch exactly one of uri and file is set; in the host branch both come from
     * the job.
     */
    public Uri uri;
    public File file;
    public boolean enabled;
    /**
     * The fields from here down are filled in by ThumbnailLoader on a background thread, not by
     * this constructor.
     */
    public ExportOptions streamInfo;
    public int outputWidth;
    public int outputHeight;
    public String outputExtension;
    public long durationMs;

    /**
     * info must be either a ConvertFragment or a Context; the fdroidUrl argument is the media URI
     * string, and supportType 4 reveals the unsupported-format notice.
     */
    public ConvertDialog(Object info, String fdroidUrl, String fdroidSupportTitle, int supportType, String confirmText, Callable onCancel, ConvertDialogLabels labels) {

        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        mode = confirmText;
        this.title = fdroidSupportTitle;
        if (info instanceof ConvertFragment) {
            host = (ConvertFragment) info;
            context = host.context;
            // Requires the player to have a current item whose local configuration tag is a
            // ConvertJob; otherwise this line throws.
            mediaInfo = (ConvertJob) host.playerView.getPlayer().getCurrentMediaItem().localConfiguration.tag;
            file = mediaInfo.outputFile;
            uri = mediaInfo.uri;
        } else {
            context = (Context) info;
            if (fdroidUrl.startsWith("file")) {
                file = new File(Uri.parse(fdroidUrl).getPath());
            } else {
                uri = Uri.parse(fdroidUrl);
            }
        }

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.hvid_convert_dia, null);
        TextView title2 = dialogView.findViewById(R.id.hvid_convert_dia_title);
        title2.setText(labels.title);
        this.scrollerView = dialogView.findViewById(R.id.hvid_convert_scroller);
        this.progressView = dialogView.findViewById(R.id.hvid_convert_pb);
        this.settingsView = dialogView.findViewById(R.id.hvid_convert_dia_settings);
        this.gifFpsContainer = dialogView.findViewById(R.id.hvid_convert_gif_fps_cont);
        this.resizeContainer = dialogView.findViewById(R.id.hvid_convert_resize_cont);
        TextView aspectRatioText = dialogView.findViewById(R.id.hvid_convert_ar);
        this.proportionCheck = dialogView.findViewById(R.id.hvid_convert_resize_proportion);
        this.resizeTitle = dialogView.findViewById(R.id.hvid_convert_resize_title);
        this.aspectRatioContainer = dialogView.findViewById(R.id.hvid_convert_resize_aspect_ratio);
        this.aspectRatioValue = dialogView.findViewById(R.id.hvid_convert_resize_aspect_ratio_val);
        this.aspectRatioClick = dialogView.findViewById(R.id.hvid_convert_resize_aspect_ratio_click);
        this.gifFpsInput = gifFpsContainer.findViewById(R.id.hvid_convert_gif_fps);
        this.resizeWidthInput = resizeContainer.findViewById(R.id.hvid_convert_resize_width);
        this.resizeHeightInput = resizeContainer.findViewById(R.id.hvid_convert_resize_height);
        ((ImageButton) dialogView.findViewById(R.id.hvid_convert_dia_save)).setOnClickListener(new ClickActionListener(0));
        // The dialog starts in a loading state: progress shown, settings and scroller hidden until
        // the loader's results are posted back.
        this.progressView.setVisibility(View.VISIBLE);
        this.settingsView.setVisibility(View.GONE);
        this.scrollerView.setVisibility(View.GONE);
        if (supportType == 4) {
            dialogView.findViewById(R.id.hvid_convert_unsupported_text).setVisibility(View.VISIBLE);
        }

        this.settingsView.setOnClickListener(new ClickActionListener(1));

        thumbnailView = dialogView.findViewById(R.id.hvid_convert_img);
        this.thumbnailView.setClipToOutline(true);
        this.resolutionView = dialogView.findViewById(R.id.hvid_convert_resolution);
        this.durationView = dialogView.findViewById(R.id.hvid_convert_duration);
        this.nameInput = dialogView.findViewById(R.id.hvid_convert_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);
        // The listener is left null here and attached at the getButton call below. AlertDialog
        // creates its buttons only during show(), and a listener set directly on the button does
        // not auto-dismiss the dialog.
        builder.setPositiveButton(labels.positiveText,null);
        // Cancel and dismissal both route to onCancel, so the caller is notified however the
        // dialog closes.
        builder.setNegativeButton("Cancel",new CallableClickListener(onCancel, 1));
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogDismissListener2(this, dialogView, onCancel));
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ConvertDialogClickListener(this,info,dialogView,dialog,labels));
        // Picking a portion is offered only for a standalone source; a player-hosted job already
        // carries its own range.
        if (this.mediaInfo == null) {
            View portionBtn = dialogView.findViewById(R.id.hvid_convert_portion);
            portionBtn.setOnClickListener(new DialogClickListener(this,dialogView,dialog));
            portionBtn.setVisibility(View.VISIBLE);
        }

        // Media probing and thumbnail work run off the main thread; mediaInfo is passed even when
        // null, and the loader treats null as "no job".
        AppHelper.getPool1Executor().execute(new ThumbnailLoader(this,context,this.mediaInfo));

    }

}
