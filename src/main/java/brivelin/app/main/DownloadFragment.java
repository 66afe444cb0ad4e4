/*
 * Builds and shows the download dialog, and hands download payloads to the page script in the
 * browser activity. showDownloadDialog fills a FolderDialogController with the caller's context,
 * strings and JSON. It inflates the dialog view and passes that controller, along with the dialog
 * widgets, to separate listeners for confirm, cancel, show, dismiss and "more qualities".
 * sendDownloadData keeps the JSON in JsBridge.DATA_HOLDER and passes only its key to the WebView.
 * The fragment's own view only hides its title and asks the user to return home.
 */
package brivelin.app.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import brivelin.app.lee.browser.WvqwertActivityQw;
import brivelin.app.lee.dlqwert.SettingsCheckListener;
import brivelin.app.lee.dlqwert.FocusSelectListener;
import brivelin.app.lee.dlqwert.ConvertDialogClickListener;
import brivelin.app.lee.dlqwert.DismissClickListener;
import brivelin.app.lee.dlqwert.DialogShowListener;
import brivelin.app.lee.dlqwert.FolderDialogController;
import brivelin.app.lee.dlqwert.SimpleDialogs;
import brivelin.app.lee.dlqwert.ShowMoreQualitiesListener;
import brivelin.app.lee.dlqwert.DialogDismissListener;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class DownloadFragment extends androidx.fragment.app.Fragment {
    /**
     * fileName may be null, in which case the last URL path segment is used. fileSize is a decimal
     * byte count as a string, or null. jsonObject may be null, which turns off both the title
     * override and the more-qualities button.
     */
    public static void showDownloadDialog(Context context, String fileName, String url, String pathText, String scrollHelper, String fileSize, JSONObject jsonObject) {
        Uri uri = Uri.parse(url);
        // The controller is filled before any validation, so the listeners created below all share
        // this one state object.
        FolderDialogController file = new FolderDialogController();
        file.currentTagView = context;
        file.scrollHelper = scrollHelper;
        file.pathText = pathText;
        file.files = jsonObject;
        if (uri == null) {
            SimpleDialogs.showMessage(context, "Error", "Invalid URL detected.");
            return;
        }
        String name;
        if (fileName == null) {
            name = uri.getLastPathSegment();
            if (name == null) {
                SimpleDialogs.showMessage(context, "Error", "Invalid file name detected");
                return;
            }
        } else name = fileName;
        // The flag and the title override both read the same JSON. For example,
        // {"title_alt":"Clip.mp4"} replaces both the given name and the URL-derived name, while an
        // empty or missing title_alt leaves the name unchanged.
        boolean showMoreQualities = jsonObject != null && jsonObject.optBoolean("show_more_q_dl", false);
        if (jsonObject != null) {
            String titleAlt = jsonObject.optString("title_alt");
            if (!titleAlt.isEmpty()) name = titleAlt;
        }
        file.activity = fileSize;
        int lastIndexOf = name.lastIndexOf(".");
        // The extension is taken from the final name, including its dot. For example,
        // "movie.final.mp4" gives ".mp4" and "movie" gives "". It is passed to the confirm
        // listener separately from the editable name.
        String extension = lastIndexOf != -1 ? name.substring(lastIndexOf) : "";
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dlqwert_dl_dia_qw, null);
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(dialogView).create();
        file.folderList = (ProgressBar) dialogView.findViewById(R.id.fxdl_dl_dia_loading);
        Button button = dialogView.findViewById(R.id.show_more_qualities);
        button.setVisibility(View.GONE);
        // The button only appears when the JSON asks for it and the context is the browser
        // activity, because its listener needs that activity.
        if (showMoreQualities && context instanceof WvqwertActivityQw) {
            final WvqwertActivityQw appCompatActivity = (WvqwertActivityQw) context;
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ShowMoreQualitiesListener(file, dialog, appCompatActivity));
        }
        View qualityOptions = dialogView.findViewById(R.id.dl_options_quality);
        TextView qualityType = dialogView.findViewById(R.id.dl_options_quality_type);
        TextView qualityLabel = dialogView.findViewById(R.id.dl_options_quality_label);
        // The quality, duration and size rows all start hidden. Only the size row can become
        // visible in this method.
        qualityOptions.setVisibility(View.GONE);
        View durationOptions = dialogView.findViewById(R.id.dl_options_duration);
        TextView durationText = durationOptions.findViewById(R.id.dl_options_duration_text);
        durationOptions.setVisibility(View.GONE);
        View sizeOptions = dialogView.findViewById(R.id.dl_options_size_simple);
        TextView sizeText = sizeOptions.findViewById(R.id.dl_options_size_text);
        Button retryButton = sizeOptions.findViewById(R.id.dl_options_size_retry);
        ProgressBar progressBar = sizeOptions.findViewById(R.id.dl_options_size_pb);
        sizeOptions.setVisibility(View.GONE);
        // The size row is shown if a size was supplied, or if the global setting allows the size
        // switch. Its children start hidden and are revealed one by one.
        if (fileSize != null || Utils.showFileSizeMain) {
            SwitchCompat switchCompat = sizeOptions.findViewById(R.id.dl_options_size_show);
            sizeText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            switchCompat.setVisibility(View.GONE);
            if (fileSize != null) {
                StringBuilder sb = new StringBuilder("File Size: ");
                long size = 0L;
                try {
                    // A size that cannot be parsed is shown as zero. For example, "1048576"
                    // displays as about 1 MB, while "abc" displays as 0 B.
                    size = Long.parseLong(fileSize);
                } catch (Exception ignored) {
                }
                sizeText.setText(sb.append(Formatter.formatFileSize(context, size)).toString());
                sizeText.setVisibility(View.VISIBLE);
            }
            if (Utils.showFileSizeMain) {
                // The switch reflects the saved preference. The SettingsCheckListener handles
                // changes to it.
                if (Utils.shouldShowFileSize(context)) {
                    switchCompat.setChecked(true);
                }
                switchCompat.setOnCheckedChangeListener(new SettingsCheckListener());
                switchCompat.setVisibility(View.VISIBLE);
            }
            sizeOptions.setVisibility(View.VISIBLE);
        }
        EditText editText = dialogView.findViewById(R.id.fxdl_dl_dia_name);
        EditText urlText = dialogView.findViewById(R.id.fxdl_dl_dia_url);
        editText.setText(name);
        urlText.setText(uri.toString());
        TextView saveLocation = dialogView.findViewById(R.id.fxdl_dl_dia_save_loc);
        saveLocation.setVisibility(View.GONE);
        editText.setSelectAllOnFocus(true);
        editText.setOnFocusChangeListener(new FocusSelectListener(editText));
        final String fileExtension = extension;
        // The confirm listener reads the edited name and URL when the button is clicked, not the
        // values set here.
        dialogView.findViewById(R.id.fxdl_dl_dia_confirm).setOnClickListener(new ConvertDialogClickListener(file, dialog, editText, urlText, fileExtension));
        dialogView.findViewById(R.id.fxdl_dl_dia_cancel).setOnClickListener(new DismissClickListener(dialog, 0));
        // Touching outside does not dismiss the dialog, so it closes only through cancel, confirm
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);
        // The show listener gets the raw size string, the URI and the size-row widgets. This lets
        // it fill in save location and size work after the dialog is visible.
        dialog.setOnShowListener(new DialogShowListener(file, saveLocation, fileSize, uri, sizeText, progressBar, retryButton, sizeOptions));
        dialog.setOnDismissListener(new DialogDismissListener(sizeOptions, 1));
        dialog.show();
    }

    public static void sendDownloadData(final Activity activity, JSONObject jsonObject) {
        // Does nothing for any activity other than the browser activity, because only that
        // activity has the WebView.
        if (!(activity instanceof WvqwertActivityQw)) return;
        WebView webView = ((WvqwertActivityQw) activity).webView;
        // The payload is stored under a random id; only the id is passed to the page script.
        String string = String.valueOf(Math.random());
        JsBridge.DATA_HOLDER.put(string, jsonObject.toString());
        String jsonTemp = "{\"task_id\":\"dl_btn2\",\"data_id\":\"" + string + "\"}";
        // Every literal "<|lee_replace|>" in the script template is replaced with the small task
        // object. The full payload stays on the Java side until the page looks it up by data_id.
        WvqwertActivityQw.runJavascript(webView, Utils.jsParser.replaceAll(Pattern.quote("<|lee_replace|>"), jsonTemp));
    }

    public TextView titleView;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // titleView is assigned in onCreateView, which runs before this method, so it is not null
        // here.
        this.titleView.setVisibility(View.GONE);
        WvqwertActivityQw activity = (WvqwertActivityQw) getActivity();
        Utils.showCustomDialog(requireActivity(), "Re-Initialisation Required", "Please go back to the home page of the app to reinitialize.");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
        // Only the title view is kept. The other lookups have no effect on the result.
        View view = layoutInflater.inflate(R.layout.instafb_fragment_download_qw, viewGroup, false);
        this.titleView = view.findViewById(R.id.act_dls_title);
        view.findViewById(R.id.act_dls_btn1);
        view.findViewById(R.id.act_dls_btn2);
        view.findViewById(R.id.act_dls_thumb);
        view.findViewById(R.id.act_dls_duration);
        return view;
    }
}
