/*
 * Builds folder dialogs for picking a save location and for creating or renaming a folder. Storage
 * volumes are loaded first when none are known. The storage dialog keeps its path label, list and
 * fast scroller in fields that its listeners reach through this controller. The label's tag keeps
 * the raw path, which getPathTag returns. listSubfolders supplies the readable folders under a
 * path and leaves out those already held in a given list.
 */
package brivelin.app.lee.dlqwert;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.t00;

import app.files.ui.ActionClickListener;
import app.files.ui.DialogKeyListener;
import app.files.ui.DialogShowListener;
import app.files.ui.FastScroller;
import app.files.ui.FileEntry;
import app.files.ui.NoOpCancelListener;
import app.files.ui.PathUtils;
import app.files.ui.SaveLocationArgs;
import app.files.ui.StorageListAdapter;
import app.files.FileUtils;

import brivelin.app.main.AppHelper;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.FileSortComparator;
import brivelin.app.main.InstafbAppSettingsActivityQw;
import brivelin.app.main.NewExoAct;
import brivelin.app.main.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.phed.FabEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadPoolExecutor;

public final class FolderDialogController {
    /**
     * The fields are typed as Object and cast where they are used: an Activity, a list of Files, a
     * TextView, a StorageListAdapter, a RecyclerView and a FastScroller.
     */
    public Object activity;
    public Object files;
    public boolean isSettingsScreen;
    public static int maxNameLength=250;
    public static int defaultIndex=-1;

    public Object pathText;
    public Object currentTagView;

    public Object folderList;
    public Object scrollHelper;
    public FolderDialogController(){}

    public FolderDialogController(Activity a, ArrayList f){
        activity=a;
        files=f;
        // True only when the dialog is opened from one of these three activities.
        if(activity instanceof InstafbAppSettingsActivityQw||activity instanceof NewExoAct||activity instanceof FabEditActivity){
            isSettingsScreen=true;
        }
        if(FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes((Context) activity);
        }
    }

    public static void showCreateFolderDialog(Context context, FolderDialogController context2, String parentPath, FileEntry fileToRename){
        if(FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes(context);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.fileqwert_create_folder_dia_qw, null);
        final EditText folderNameText =dialogView.findViewById(R.id.lxfm_cr_fol_text);
        final TextView dialogTitle = dialogView.findViewById(R.id.lxfm_cr_fol_title);
        // In rename mode only the part before the last dot is selected. "song.mp3" selects "song";
        // "notes" selects the whole name.
        if(fileToRename!=null){
            String fileName=fileToRename.file.getName();
            folderNameText.setText(fileName);
            int i = fileName.lastIndexOf(".");
            if(i!=-1){
                folderNameText.setSelection(0, i);
            }else{
                int length = fileName.length();
                folderNameText.setSelection(0, length);
            }
            dialogTitle.setText("Rename");
            folderNameText.setHint("New Name");
        }else{
            dialogTitle.setText("Create New Folder");
            folderNameText.setHint("Folder Name");
        }
        // The Confirm button is given no listener here. Its handling comes from SaveLocationArgs,
        // set as the show listener with the entered text, the file being renamed and the parent
        // path.
        final android.app.AlertDialog alertDialog =new android.app.AlertDialog.Builder(context).
                setView(dialogView).setPositiveButton("Confirm",null).setNegativeButton("Cancel",null).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnShowListener(new SaveLocationArgs(context, alertDialog, folderNameText, fileToRename, parentPath, context2));
        alertDialog.show();
        folderNameText.requestFocus();
        // The keyboard is forced open so the name field can be typed into as soon as the dialog
        // appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Returns the readable subdirectories of path, sorted with FileSortComparator(listQwMode, 2).
     * Names starting with a dot are left out unless showHiddenSaved is 1. The result is empty when
     * path does not exist or cannot be listed.
     */
    public static ArrayList listSubfolders(int listQwMode,String path,ArrayList files){
        ArrayList listFolders = new ArrayList();
        File fpath = new File(path);
        if(fpath.exists()) {
            File[] fc = fpath.listFiles();
            if(fc!=null){
                boolean crossCheck=false;
                int filesSize=0;
                if (files != null) {
                    int psize = files.size();
                    if (psize > 0) {
                        String firstf = ((File)files.get(0)).getAbsolutePath();
                        // The exclusion applies only when the first entry of files is path itself.
                        // Entries from index 1 on are compared against each child. For example,
                        // files [/sdcard, /sdcard/Music] with path /sdcard leaves Music out.
                        crossCheck = firstf.equals(path);
                        if(crossCheck){
                            filesSize = files.size();
                        }
                    }
                }
                int pos=0;
                boolean counter;
                boolean crossValueA;
                int crossIndex;
                boolean showHidden= FileqwertFolderActivityQw.showHiddenSaved ==1;
                while (pos<fc.length) {
                    counter = !showHidden? !fc[pos].getName().startsWith(".") : true;
                    crossValueA=fc[pos].canRead();
                    if (crossValueA&&fc[pos].isDirectory()&&counter) {
                        boolean crossValueB = false;
                        crossValueA = true;
                        crossIndex=1;
                        if (crossCheck) {
                            for (int j=crossIndex;j<filesSize;j++) {
                                crossValueB = ((File)files.get(j)).getAbsolutePath().equals(fc[pos].getAbsolutePath());
                                if (crossValueB) {
                                    break;
                                }
                            }
                            crossValueA = !crossValueB;
                        }
                        if (crossValueA) {
                            listFolders.add(fc[pos]);
                        }
                    }
                    pos++;
                }
                Collections.sort(listFolders, new FileSortComparator(listQwMode, 2));
            }
        }
        return listFolders;
    }

    public String getPathTag(){
        // Returns null until showStorageDialog has set the label and currentTagView is set.
        // Otherwise it returns the raw path stored as the label's tag.
        if(((TextView)pathText)!=null&&((StorageListAdapter)currentTagView)!=null){
            Object o=((TextView)pathText).getTag();
            if(o!=null){
                return (String)o;
            }
        }
        return null;
    }

    public void showStorageDialog(String path, final String launchMode, String mainText){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(((Activity)activity));
        LayoutInflater inflater = LayoutInflater.from(((Activity)activity));
        final View dialogView = inflater.inflate(R.layout.fileqwert_storage_dia_qw, null);
        final TextView dtext = dialogView.findViewById(R.id.lxfm_sto_dia_header);
        dtext.setText(mainText);
        final TextView pText=dialogView.findViewById(R.id.lxfm_sto_dia_ptext);
        pathText=pText;
        final ImageButton helpButton = dialogView.findViewById(R.id.lxfm_sto_dia_nfolder);
        final ImageButton reorderListButton = dialogView.findViewById(R.id.lxfm_sto_dia_reorder);
        final ImageButton homeButton = dialogView.findViewById(R.id.lxfm_sto_dia_home);
        folderList = dialogView.findViewById(R.id.lxfm_sto_dia_lv);
        LinearLayout rvScroller = dialogView.findViewById(R.id.lxfm_sto_dia_rv_scroller);
        scrollHelper = new FastScroller((RecyclerView)folderList, rvScroller);
        rvScroller.setOnTouchListener((FastScroller)scrollHelper);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager((Activity) activity);
        ((RecyclerView)folderList).setLayoutManager(linearlayoutManager);
        int checkPath=0;
        String pathToSearch=null;
        String str = path;
        // The first storage root that path starts with is used. Its volume name from FileUtils
        // replaces that prefix, so the label shows the volume name instead of the root path.
        for (String root : PathUtils.storageRoots) {
            if (PathUtils.startsWithPath(str,root)) {
                pathToSearch = root;
                break;
            }
        }
        String name;
        if (pathToSearch!=null && (name = FileUtils.getStorageName(new File(pathToSearch))) != null) {
            path = PathUtils.replacePrefix(path, pathToSearch, name);
        }
        // The leading "/" is replaced and the remaining separators are shown as arrows, so "a/b"
        // reads "a ➤ b". The tag keeps the unchanged path for getPathTag.
        pText.setText(PathUtils.replacePrefix(path, "/", "").replace("/"," ➤ "));
        pText.setTag(str);
        // The dialog cannot be dismissed by touching outside or by back. Keys go to
        // DialogKeyListener and Confirm is wired by DialogShowListener after the dialog shows.
        builder.setView(dialogView).setCancelable(false)
                .setNegativeButton("Cancel", new DialogCloser(27))
                .setOnCancelListener(new NoOpCancelListener())
                .setOnKeyListener(new DialogKeyListener(checkPath,this ))
                .setPositiveButton("Confirm", null);
        // The same ActionClickListener class serves all three buttons; the integer tells them
        // apart, 0 for home, 1 for reorder and 2 for the folder button.
        homeButton.setOnClickListener(new ActionClickListener(this,checkPath));
        reorderListButton.setOnClickListener(new ActionClickListener(this,1));
        helpButton.setOnClickListener(new ActionClickListener(this,2));
        final android.app.AlertDialog storageDialog =builder.create();
        storageDialog.setOnShowListener(new DialogShowListener(this, storageDialog, launchMode));
        storageDialog.show();
        // After the dialog is shown, a task holding this controller and the raw path is run on the
        // shared pool executor.
        t00 deleteCallRun= new t00(16, this, str);
        ((ThreadPoolExecutor)AppHelper.getPool1Executor()).execute(deleteCallRun);
    }
}
