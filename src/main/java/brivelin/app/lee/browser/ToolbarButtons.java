package brivelin.app.lee.browser;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * The address bar's buttons and the icons they switch between.
 */
public final class ToolbarButtons {
    public ImageButton reloadButton;
    public ImageButton menuButton;
    public ImageButton starButton;
    public View starContainer;
    public View reloadContainer;
    public Drawable progressIcon;
    public Drawable stopIcon;
    public Drawable reloadIcon;
    public Drawable starredIcon;
    public Drawable unstarredIcon;
    public int starredTint;
    public int unstarredTint;

    public void setStarred(boolean starred) {
        starButton.setImageDrawable(starred ? starredIcon : unstarredIcon);
        starButton.setImageTintList(ColorStateList.valueOf(starred ? starredTint : unstarredTint));
    }
}
