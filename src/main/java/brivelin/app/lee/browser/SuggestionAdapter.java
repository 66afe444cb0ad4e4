/*
 * Binds suggestion rows for a RecyclerView from items. onCreateViewHolder inflates a row and
 * attaches three SuggestionClickListener actions: delete, append and a tap on the whole row.
 * onBindViewHolder fills the title and site from HTML, loads the icon and switches row controls by
 * the editing flag. SuggestionTask2 swaps items directly, calls notifyDataSetChanged and toggles
 * the empty view held here.
 */
package brivelin.app.lee.browser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import brivelin.app.main.AppHelper;
import brivelin.app.main.ImageLoadRequest;
import brivelin.app.main.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows come from a list of Suggestion$Data. In reorder mode delete is hidden and append may show.
 */
public final class SuggestionAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Reassigned wholesale by SuggestionTask2, which then calls notifyDataSetChanged;
     * SearchOpenClickListener copies it when search opens.
     */
    public ArrayList items;
    public TextView empty;
    public View progress;
    public EditText searchField;
    /**
     * When true, rows hide delete, may show append, and skip the background reset.
     */
    public boolean editing;
    /**
     * When true, restoring the saved list drops entries whose site hash is not a key of
     * SuggestionHelper.bookmarkMap.
     */
    public boolean filtered;

    public SuggestionAdapter(Activity activity) {
        this.items = new ArrayList();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder listItemHolder, final int pos) {
        SuggestionViewHolder holder = (SuggestionViewHolder) listItemHolder;
        ImageButton append = holder.append;
        View rowRoot = holder.extraView;
        ImageView img = holder.icon;
        View delete = holder.delete;
        TextView note = holder.site;
        TextView label = holder.title;
        // Guards against a position outside the current list; the holder then keeps whatever it
        // showed before.
        if (pos < 0 || pos >= this.items.size()) {
            return;
        }
        Suggestion$Data data = (Suggestion$Data) this.items.get(pos);
        // cachedLabel holds the plain site text, while title and site may carry highlight font
        // tags added by the query filter.
        String cachedLabelText = data.cachedLabel;
        if (data.title != null) {
            // Html.fromHtml renders the font markup the query filter wraps around matched text.
            label.setText(Html.fromHtml(data.title, Html.FROM_HTML_MODE_COMPACT));
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
        if (data.site != null) {
            note.setText(Html.fromHtml(data.site, Html.FROM_HTML_MODE_COMPACT));
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }
        if (data.icon != null) {
            img.setClipToOutline(true);
            ImageLoadRequest request = new ImageLoadRequest(img, data.icon, false);
            AppHelper.loadIconImage(request);
            img.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the drawable is cleared to stop a previous row's icon from
            // showing.
            img.setImageDrawable(null);
            img.setVisibility(View.GONE);
        }
        if (this.editing) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        // In editing mode the background is not set, so a recycled row keeps the background from
        // its last non-editing bind.
        if (!this.editing) {
            // cachedFlag rows get the theme's button-normal drawable; other rows get the standard
            // selectable ripple.
            if (data.cachedFlag) {
                Activity activity = this.activity;
                int id = AppHelper.resolveThemeAttribute(activity, android.R.attr.colorButtonNormal);
                Drawable drawable = activity.getDrawable(id);
                rowRoot.setBackground(drawable);
            } else {
                Activity activity2 = this.activity;
                int id2 = AppHelper.resolveThemeAttribute(activity2, android.R.attr.selectableItemBackground);
                Drawable drawable2 = activity2.getDrawable(id2);
                rowRoot.setBackground(drawable2);
            }
        }
        // Append shows only while editing and only for a cachedLabel that does not match http or
        // https followed by text, in any case; a plain phrase like weather today shows it.
        if (cachedLabelText != null && this.editing && !cachedLabelText.matches("(?i)^https?://.+")) {
            append.setVisibility(View.VISIBLE);
        } else {
            append.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View inflate = inflater.inflate(R.layout.suggestion_rv_items, parent, false);
        SuggestionViewHolder holder = new SuggestionViewHolder(inflate);
        View rowRoot = inflate;
        holder.extraView = rowRoot;
        holder.icon = (ImageView) inflate.findViewById(R.id.sug_icon);
        holder.title = (TextView) inflate.findViewById(R.id.sug_title);
        holder.site = (TextView) inflate.findViewById(R.id.sug_site);
        holder.delete = inflate.findViewById(R.id.sug_delete);
        holder.append = (ImageButton) inflate.findViewById(R.id.sug_append);
        View deleteView = holder.delete;
        // Action code 0 serves the delete view, 1 the append button and 2 a tap on the whole row;
        // each listener is given the holder rather than a fixed position.
        View.OnClickListener deleteListener = new SuggestionClickListener(holder, this, 0);
        deleteView.setOnClickListener(deleteListener);
        ImageButton appendButton = holder.append;
        View.OnClickListener appendListener = new SuggestionClickListener(holder, this, 1);
        appendButton.setOnClickListener(appendListener);
        inflate.setOnClickListener(new SuggestionClickListener(holder, this, 2));
        return holder;
    }
}
