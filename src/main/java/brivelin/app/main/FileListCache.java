package brivelin.app.main;

import java.util.ArrayList;

/**
 * A caller-supplied file list for the file screens: the files shown and the full list that
 * search looks through, and three switches for the screen (show the "action this" icon, hide
 * "new folder", keep the spinner after the first load).
 */
public class FileListCache {
    // the files shown
    public ArrayList callback;
    // the full list that search looks through
    public ArrayList activity;
    public boolean notifyUser;
    public boolean finishOnSuccess;
    public boolean retryEnabled;
}
