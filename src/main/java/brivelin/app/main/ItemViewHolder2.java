/*
 * Holds the views and data for one list row: title, button, progress bar, JSON metadata, file name
 * and selection flag.
 */
package brivelin.app.main;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONObject;

public final class ItemViewHolder2 {
    public TextView titleView;
    public JSONObject metadata;
    public Button actionButton;
    public boolean selected;
    public ProgressBar progressBar;
    public String fileName;
}
