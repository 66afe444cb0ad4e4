package brivelin.app.main;

import android.view.View;

import java.io.File;
import java.util.HashSet;

import app.files.ui.FileItemViewHolder;

import org.json.JSONArray;

/**
 * One dialog from the remote config: type 1 rate-exit, 2 greetings, 3 file-video, 4 mismatched.
 * The file-video dialog also keeps the file action it deferred (state 1 a file item, 2 an
 * adapter item, 0 nothing pending) until the dialog closes.
 */
public final class DialogOptions {
    public int state;
    public int id;
    public int type;
    public String title;
    public String text;
    public String cancelText;
    public String okText;
    public String url;
    public String imageUrl;
    public boolean ads;
    public HashSet<String> allowedFolders;
    public String arg1;
    public String arg2;
    public View view;
    public File file;
    public String fileName;
    public FileItemViewHolder item;

    /** The media kinds (the part of a MIME type before "/") that go through this dialog. */
    public void setMimeTypes(JSONArray mimeArray) {
        allowedFolders = new HashSet<>();
        for (int i = 0; i < mimeArray.length(); i++) {
            allowedFolders.add(mimeArray.optString(i));
        }
    }
}
