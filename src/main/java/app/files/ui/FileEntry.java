package app.files.ui;

import android.net.Uri;

import java.io.File;

/**
 * One row of a file list: a file, a folder or a storage volume, with the texts, icons and flags
 * its row shows. FileUtils.createFileItem fills it; -1 marks a number as unknown.
 */
public class FileEntry {
    public int id;
    public File file;
    public String name;
    public long size;
    public long modified;
    public String dateText;
    public String sizeText;
    public int icon;
    public int iconBackground;
    public int cellBackground;
    public int thumbIcon;
    // 1 image, 2 audio, 3 video, 4 apk
    public int mediaType;
    public boolean hasThumbnail;
    public String cacheKey;
    public boolean isPlayable;
    public String duration;
    public boolean isDirectory;
    // the row's position while it is selected, -1 otherwise
    public int selectionIndex = -1;
    // the remembered row of a folder, drawn with the pill background
    public boolean highlighted;
    // a row marked as cut or just pasted, drawn with the pill background
    public boolean marked;
    public boolean staleThumbnail;
    // the document uri of an entry listed through SAF (statuses)
    public Uri contentUri;
}
