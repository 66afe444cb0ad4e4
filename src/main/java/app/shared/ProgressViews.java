package app.shared;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The panels of the conversion progress screen: progress with abort, error text, or the finished
 * file's actions. update shows the one that matches the state.
 */
public final class ProgressViews {
    public View progressView;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView errorText;
    public View successView;
    public View abortButton;
    public String filePath;

    /**
     * which is intent_progress, intent_success or intent_error; a report about another output file
     * than the one shown is ignored.
     */
    public final void update(String which, int percent, String error, String file) {
        if (filePath != null && file != null && !filePath.equals(file)) {
            return;
        }
        if (file != null) {
            filePath = file;
        }
        boolean success = "intent_success".equals(which);
        boolean failed = "intent_error".equals(which);
        boolean running = !success && !failed;
        progressView.setVisibility(running ? View.VISIBLE : View.GONE);
        abortButton.setVisibility(running ? View.VISIBLE : View.GONE);
        successView.setVisibility(success ? View.VISIBLE : View.GONE);
        errorText.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (running) {
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        }
        if (failed) {
            errorText.setText(error);
        }
    }
}
