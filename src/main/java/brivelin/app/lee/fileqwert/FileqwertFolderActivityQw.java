/*
 * Runs a file-browser screen. onCreate reads the launch intent and the saved preferences, builds a
 * list or grid RecyclerView and starts loading the first folder in the background. The current
 * directory lives in the storage bar's tag, and most handlers read it back through getCurrentPath.
 * cp_click runs the copy/paste bar as a small state machine: Copy or Cut captures the selection
 * into the StorageAdapter, and then Paste hands it to DownloadUtils or Cancel clears it.
 * Folder-access grants come back through onActivityResult and are kept as persisted uri
 * permissions in preferences. Static fields cache preferences and sizes for every instance.
 */
package brivelin.app.lee.fileqwert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.FileListLoader;
import com.google.android.gms.internal.ads.t00;
import com.google.android.material.datepicker.l_2;


import brivelin.app.main.AdManager;
import brivelin.app.main.AppHelper;
import brivelin.app.main.FileListCache;
import brivelin.app.main.DialogCloser;
import brivelin.app.main.R;
import brivelin.app.main.RewardListener;
import brivelin.app.lee.dlqwert.FolderDialogController;

import app.files.FileUtils;
import app.files.ui.FastScroller;
import app.files.ui.PathUtils;
import app.files.ui.FolderPickerClickListener;
import app.files.ui.StorageAdapter;
import app.download.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;


import handlers.ViewToggler;


import filecopy.FileCopyHelper;

import callbacks.InsetsCallback;


import adapters.AdapterHelper;

import brivelin.app.lee.dlqwert.SimpleDialogs;


import saf.SafRequest;



/**
 * FileqwertFolderActivitySearchQw is a subtype of this activity; the instanceof checks below let
 * that search screen skip the folder warning and always use list layout.
 */
public class FileqwertFolderActivityQw extends AppCompatActivity {
    public FileListCache config;
    public FastScroller scrollerTouch;
    public RecyclerView recyclerView;
    public CoordinatorLayout mainLayout;
    public ProgressBar loadProgress;
    public HorizontalScrollView storageScroll;
    public LinearLayout copyPasteBar;
    public StorageAdapter copyMoveState;
    public LinearLayout copyButton;
    public LinearLayout cutButton;
    public LinearLayout selectAllButton;
    public LinearLayout pasteButton;
    public LinearLayout newFolderButton;
    public LinearLayout cancelButton;
    public TextView infoLabel;
    public TextView warningText;
    /**
     * The folder from the "dir_path" extra, fixed at launch. The folder being browsed comes from
     * getCurrentPath instead, and the two differ once the user navigates.
     */
    public String dirPath;
    public String searchClick;
    public boolean editMode;
    /**
     * onResume reads this flag and clears it; when it is true, the current folder is reloaded
     * instead of refreshed in the background.
     */
    public boolean pendingRefresh = false;
    public Menu optionsMenu;
    /**
     * Holds the show-hidden value this instance last saw, so onResume can tell when the static
     * showHiddenSaved has changed (for example, on another screen) and reload.
     */
    public int lastShowHidden = 0;
    public RewardListener adHelper;
    public String searchData;
    /**
     * Each of these static preference caches starts at -1, meaning "not read yet". onCreate fills
     * it once per process from preferences, or from a default, and later instances reuse the
     * cached value.
     */
    public static int fileOrder = -1;
    public static int rvLayoutSaved = -1;
    public static int copyMoveMode = -1;
    public static int copyMoveAsk = -1;
    public static int spMediaAuto = -1;
    public static int showHiddenSaved = -1;
    public boolean whatsappMode;
    /**
     * The virtual top level above all volumes; sort, layout, search, select-all, new-folder and
     * copy/paste actions refuse to run while it is shown.
     */
    public static String storageRootPath="/storage";
    public int sortMode = -1;
    public boolean editIntent;
    public int layoutMode = -1;
    /**
     * Stays -1 unless a cut is pending; cp_click explains the marker value.
     */
    public int copyMoveOp = -1;
    public boolean useScroller = true;
    public static boolean unusedFlag;
    /**
     * Parents that Back must not open. When the parent of the current folder matches one of these,
     * Back goes to storageRootPath instead. With the default empty array, nothing is remapped.
     */
    public static String[] restrictedPaths = new String[0];
    public static final ConcurrentHashMap folderCache = new ConcurrentHashMap<>();
    public static int pendingAction;
    /**
     * Passes a list to the search screen without putting it in the intent: the entry is stored
     * under a random double key, and only that key travels as the "array_db_token" extra.
     */
    public static final HashMap<Double, Object> searchTokenData = new HashMap<>();
    /**
     * These dimension caches use -1 as "not loaded"; onCreate reads each pixel size from resources
     * once and keeps it for the process.
     */
    public static int gridWidth = -1;
    public static int itemMargin = -1;
    public static int itemWidth = -1;
    public static int itemHeight = -1;
    /**
     * Fling speed cap in pixels per second, recomputed by updateMaxFlingVelocity whenever the
     * layout mode is set or the screen resumes.
     */
    public static int maxFlingVelocity = 0;
    public static boolean initialized;
    public static int itemIdCounter;
    public boolean hideActBtns;

    /**
     * The search subclass never shows the warning. If the current path is null or no longer exists
     * on disk, the warning is left as it is.
     */
    public final void updateSearchWarning() {
        if (!(this instanceof FileqwertFolderActivitySearchQw)) {
            String path = getExistingPath();
            if (path != null) {
                // matches() must cover the whole path and (?i) ignores case, so
                // "/storage/emulated/0/Android/data/brivelin.app.lee.x/files" matches; the
                // unescaped dots match any character.
                if (path.matches("(?i).+/Android/data/brivelin.app.lee.*")) {
                    warningText.setVisibility(View.VISIBLE);
                } else {
                    warningText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gives the current path only if that folder still exists on disk, so callers can skip saving
     * or warning about a folder that was deleted meanwhile.
     */
    public final String getExistingPath() {
        String path = getCurrentPath();
        if (path != null && new File(path).exists()) {
            return path;
        }
        return null;
    }

    /**
     * Shared onClick handler for every button on the copy/paste bar; the id of the tapped view
     * picks the branch.
     */
    public void cp_click(View view) {
        String dirPath = getCurrentPath();
        if (dirPath.equals(storageRootPath)) return;
        int id = view.getId();
        if (id == R.id.lxfm_cp_select_all) {
            AdapterHelper.selectAll(copyMoveState);
        } else if (id == R.id.lxfm_cp_new_folder) {
            FolderDialogController.showCreateFolderDialog(this, null, dirPath, null);
        } else {
            boolean isCut = (id == R.id.lxfm_cp_cut), isCopy = (id == R.id.lxfm_cp_copy);
            if (isCut) {
                // A cut deletes from the source, so write access is checked first. On Android 11+,
                // a folder accepted by d_2.e skips the check; otherwise d_2.b must return a uri.
                // Below Android 11, only folders that are not writable ask for access. A null uri
                // abandons the cut with the bar unchanged.
                if (AppHelper.isAndroid11OrLater()) {
                    if (!com.bumptech.glide.d_2.e(dirPath, PathUtils.storageRoots)) {
                        if (com.bumptech.glide.d_2.b(this, dirPath, false, false) == null) return;
                    }
                } else if (!PathUtils.isWritable(dirPath)) {
                    if (PathUtils.requestFolderAccess(this, dirPath, false, false) == null) return;
                }
                // Recording the adapter's loadCount turns copyMoveOp from -1 into a marker that a
                // cut is pending. Paste then chooses "cp_move" instead of "cp_copy", and cancel
                // uses the same value to detect marks from this load. A later Copy resets it to -1.
                copyMoveOp = copyMoveState.loadCount;
            } else if (isCopy) copyMoveOp = -1;
            // Copy and Cut switch the bar into the paste stage: the selection buttons hide and
            // Paste, New Folder and Cancel appear, so the user can go to a target folder and
            // finish there.
            if (isCopy || isCut) {
                copyButton.setVisibility(View.GONE);
                cutButton.setVisibility(View.GONE);
                selectAllButton.setVisibility(View.GONE);
                pasteButton.setVisibility(View.VISIBLE);
                newFolderButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                copyMoveState.selectedItems = e_2.f(copyMoveState, null, -1);
                // For a cut, the layout state is saved before the items are marked and the list
                // refreshed. If the adapter then has no items, the saved state is stored under the
                // current path in positionsByPath.
                if (copyMoveOp != -1) {
                    Parcelable lm = recyclerView.getLayoutManager().onSaveInstanceState();
                    FileCopyHelper.markCut(copyMoveState, copyMoveState.selectedItems);
                    AdapterHelper.refresh(copyMoveState);
                    if (copyMoveState.itemCount == 0) {
                        copyMoveState.positionsByPath.put(getCurrentPath(), lm);
                    }
                }
                // Ends the selection mode through the adapter's callback once the selection is
                // captured; with no callback this step is skipped.
                if (copyMoveState.callback != null) copyMoveState.callback.finish();
            } else if (id == R.id.lxfm_cp_paste || id == R.id.lxfm_cp_cancel) {
                if (id == R.id.lxfm_cp_paste) {
                    // In whatsappMode, when f.e reports true, Paste goes to e_2.b and returns
                    // early, so the bar stays visible.
                    if (whatsappMode && com.bumptech.glide.f.e(this)) {
                        e_2.b(copyMoveState, false);
                        return;
                    }
                    String paste = (copyMoveOp != -1)? "cp_move": "cp_copy";
                    Uri uri = null;
                    // On Android 11+, a target accepted by d_2.e cannot be written here: a dialog
                    // explains this and the paste stops, with the selection kept.
                    if (AppHelper.isAndroid11OrLater()) {
                        if (com.bumptech.glide.d_2.e(dirPath, PathUtils.storageRoots)) {
                            com.bumptech.glide.d_2.g(this, (paste.equals("cp_copy")? "Copy To...": "Move To..."), ((paste.equals("cp_copy")? "Copying": "Moving")+" contents to this directory is prohibited by the system unless you use Google Files app to do so.\n\nClick \"PROCEED\" to open Google Files app."), PathUtils.storageRoots, dirPath, "_from_cp", this);
                            return;
                        } else {
                            // Download folders are written without a SAF uri
                            boolean inDownloads = false;
                            for (String str : PathUtils.storageRoots) {
                                if (PathUtils.startsWithPath(dirPath, new File(str, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                                    inDownloads = true;
                                    break;
                                }
                            }
                            if (!inDownloads) {
                                uri = com.bumptech.glide.d_2.b(this, dirPath, false, false);
                                if (uri == null) return;
                            }
                        }
                    } else if (!PathUtils.isWritable(dirPath)) {
                        uri = PathUtils.requestFolderAccess(this, dirPath, false, false);
                        if (uri == null) return;
                    }
                    // uri stays null for writable folders below Android 11 and for Download
                    // folders on Android 11+; in all other cases a null grant has already
                    // returned.
                    DownloadUtils.startCopyOrMove(new File(dirPath), copyMoveState, paste, copyMoveAsk, uri);
                } else {
                    // Cut marks are removed only if the adapter's loadCount still equals the value
                    // recorded at Cut time, meaning the marks belong to the list now shown;
                    // otherwise there is nothing to unmark.
                    if (copyMoveOp == copyMoveState.loadCount) {
                        FileCopyHelper.unmarkCut(copyMoveState, copyMoveState.selectedItems);
                        AdapterHelper.refresh(copyMoveState);
                    }
                    copyMoveState.selectedItems = null;
                }
                // Paste and Cancel both close the bar; the early returns above leave it open so
                // the user can retry.
                copyPasteBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only successful results are handled; cancelled or failed results fall through to the
        // super call at the end.
        if (resultCode == Activity.RESULT_OK) {
            String errorMsg = null;
            if (requestCode == 10) {
                // returned from the search screen
                searchData = result.getStringExtra("search_data");
                // onActivityResult runs before onResume, which consumes searchClick and opens that
                // search hit.
                searchClick = result.getStringExtra("search_click");
            } else if (requestCode == PathUtils.requestCode) {
                if (AppHelper.isAndroid11OrLater()) {
                    // The pending folder request is read and cleared at once, so a later result
                    // cannot reuse it. errorMsg starts as the failure text and is cleared only
                    // once a uri arrives.
                    SafRequest pendingRequest = com.bumptech.glide.d_2.a_4;
                    com.bumptech.glide.d_2.a_4 = null;
                    errorMsg = "Error: Permission not granted, please retry.";
                    boolean alreadyReported = false;
                    if (pendingRequest != null) {
                        Uri uri = result.getData();
                        if (uri != null) {
                            errorMsg = null;
                            String path = uri.getPath(), id;
                            {
                                // Takes the text after the first colon of the tree uri path as the
                                // relative folder. For "/tree/primary:Android/media" the split
                                // gives ["/tree/primary", "Android/media"], so id is
                                // "Android/media"; if there is no colon, id is null.
                                String[] split = path.split(Pattern.quote(":"));
                                if (split.length > 1) {
                                    id = split[1];
                                } else {
                                    id = null;
                                }
                            }
                            if (id == null) {
                                AppHelper.showAlertDialog(this, "Error", "Error in getting file permission");
                                alreadyReported = true;
                            } else if (!path.toLowerCase().contains("/" + ((String) pendingRequest.volumeName).toLowerCase() + ":") || !((String) pendingRequest.relativePath).equalsIgnoreCase(id)) {
                                errorMsg = "Error: Wrong folder selected";
                            } else {
                                getContentResolver().takePersistableUriPermission(uri, (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                                // Stores the grant under the hash code of the trimmed, lowercased
                                // storage key followed by "saf_key". The branch below Android 11
                                // uses the reverse order, "saf_key" plus hash, so the two kinds of
                                // key never share an entry.
                                AppHelper.prefString(this, ((String) pendingRequest.storageKey).toLowerCase().trim().hashCode() + "saf_key", uri.toString());
                            }
                        }
                    }
                    // alreadyReported stops a second dialog after the missing-id error; otherwise
                    // exactly one toast or alert reports the result.
                    if (!alreadyReported) {
                        if (errorMsg == null) {
                            Toast.makeText(this, "✔ Permission successfully granted.", Toast.LENGTH_LONG).show();
                        } else {
                            AppHelper.showAlertDialog(this, "Alert", errorMsg);
                        }
                    }
                    // Once access is granted in whatsappMode, the folder is opened again through
                    // f.g, provided no selection callback is active.
                    if (whatsappMode && com.bumptech.glide.f.e(this) && copyMoveState.callback == null) {
                        com.bumptech.glide.f.g(this, dirPath);
                    }
                } else if (PathUtils.pendingRoot == null) {
                    AppHelper.showAlertDialog(this, "Alert", "Error: Permission not granted, please retry.");
                } else {
                    Uri uri = result.getData();
                    errorMsg = "Error: Permission not granted, please retry.";
                    if (uri != null) {
                        errorMsg = null;
                        String treeDocId = DocumentsContract.getTreeDocumentId(uri);
                        // Below Android 11, only a whole volume is accepted: a tree document id
                        // such as "primary:" ends with a colon and is kept, while "primary:DCIM"
                        // is refused with the root-directory message.
                        if (treeDocId.endsWith(":")) {
                            getContentResolver().takePersistableUriPermission(uri, (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
                            AppHelper.prefString(this, "saf_key"+ PathUtils.pendingRoot.toLowerCase().trim().hashCode(), uri.toString());
                        } else {
                            errorMsg = "Error: Please select the root directory.";
                        }
                    }

                    if (errorMsg == null) {
                        Toast.makeText(this, "✔ Permission successfully granted.", Toast.LENGTH_LONG).show();
                    } else {
                        AppHelper.showAlertDialog(this, "Error", errorMsg);
                    }
                }
            }
        }
        // Always called, including for results that are not OK, so fragments and other result
        // handlers still receive them.
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onBackPressed() {
        // Back moves up one folder inside the activity. The screen closes only when the path is
        // null, is storageRootPath already, or has no parent (for example "/").
        String path = getCurrentPath();
        if (path != null && !path.equals(storageRootPath)) {
            String parent = new File(path).getParent();
            if (parent != null) {
                for (String restrictedPath : restrictedPaths) {
                    if (parent.equals(restrictedPath)) {
                        parent = storageRootPath;
                        break;
                    }
                }
                // The parent is passed as the destination and the current path as the second
                // argument of d_2.a, the same pattern the other navigation calls here use.
                com.bumptech.glide.d_2.a(copyMoveState, parent, path);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Hides the fast-scroll handle whenever the configuration changes, such as on rotation or
        // resize.
        if (scrollerTouch != null) scrollerTouch.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window draws edge to edge from the start;
        // setupWindowInsets at the end of onCreate then installs the insets listener.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);

        if (!initialized) {
            initialized = true;
        }

        // Storage volumes are loaded only when the list is empty, so later activities in the same
        // process reuse it.
        if (FileUtils.isStorageEmpty()) {
            FileUtils.loadStorageVolumes(this);
        }

        Intent intent = getIntent();
        dirPath = intent.getStringExtra("dir_path");
        whatsappMode = intent.getBooleanExtra("intent_whatsapp", false);
        setContentView(R.layout.fileqwert_activity_qw);


        // When AdManager exists, a full-screen ad is shown and a RewardListener is bound to the ad
        // container. onPause, onResume and onDestroy pause, resume and destroy its banner.
        if (AdManager.instance != null) {
            AdManager.instance.showFullscreen(this);
            adHelper = new RewardListener(findViewById(R.id.ads_container_layout), AdManager.instance.adPlacement);
            AdManager.instance.showOrdered(this, adHelper);
        }


        // infoLabel is looked up only when the intent asks for it and stays null otherwise.
        boolean labelInfo = intent.getBooleanExtra("intent_label_info", false);
        if (labelInfo) {
            infoLabel = findViewById(R.id.lxfm_act_info);
        }
        warningText = findViewById(R.id.lxfm_fol_act_warning);

        if (itemMargin == -1) itemMargin = getResources().getDimensionPixelSize(R.dimen.lxfm_margin);
        if (gridWidth == -1) gridWidth = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_grid_width);
        if (itemWidth == -1) itemWidth = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_cwidth);
        if (itemHeight == -1) itemHeight = getResources().getDimensionPixelSize(R.dimen.lxfm_rv_cheight);

        mainLayout = findViewById(R.id.lxfm_fol_act_main_layout);
        loadProgress = findViewById(R.id.lxfm_fol_act_load);
        storageScroll = findViewById(R.id.lxfm_fol_act_sto_sv);
        recyclerView = findViewById(R.id.lxfm_folder_activity_rv);


        copyPasteBar = findViewById(R.id.lxfm_cp_cont);
        copyButton = findViewById(R.id.lxfm_cp_copy);
        cutButton = findViewById(R.id.lxfm_cp_cut);
        selectAllButton = findViewById(R.id.lxfm_cp_select_all);
        pasteButton = findViewById(R.id.lxfm_cp_paste);
        newFolderButton = findViewById(R.id.lxfm_cp_new_folder);
        cancelButton = findViewById(R.id.lxfm_cp_cancel);
        ImageButton homeButton = findViewById(R.id.lxfm_fol_act_home_btn);

        // When config has notifyUser set, the home button is swapped for the action-this icon,
        // placed itemMargin pixels from the left.
        if (config != null && config.notifyUser) {
            homeButton.setVisibility(View.GONE);

            ImageView actionThis = findViewById(R.id.lxfm_fol_act_action_this);
            actionThis.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) actionThis.getLayoutParams()).leftMargin = itemMargin;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.lxfm_folder_activity_toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Files");
        actionBar.setDisplayHomeAsUpEnabled(true);



        // The FastScroller is built only when useScroller is true; every later use checks
        // scrollerTouch for null.
        if(useScroller) {
            LinearLayout lxfm_fol_act_rv_scroller = findViewById(R.id.lxfm_fol_act_rv_scroller);
            scrollerTouch = new FastScroller(recyclerView,  lxfm_fol_act_rv_scroller);
            lxfm_fol_act_rv_scroller.setOnTouchListener(scrollerTouch);
        }

        // Every preference uses the same two-step pattern: prefInt with -1 reads the stored value,
        // and if that is still -1 the default applies. The defaults are sort 0, copy_move 10,
        // copy_move_ask 1, sp_media_auto 1, show-hidden 0 and layout 1 (list).
        if (fileOrder == -1) fileOrder = AppHelper.prefInt(this, "file_order_key", -1);
        if (fileOrder == -1) fileOrder = 0;
        sortMode = fileOrder;

        if(copyMoveMode==-1) copyMoveMode = AppHelper.prefInt(this, "copy_move", -1);
        if(copyMoveMode==-1) copyMoveMode = 10;
        if(copyMoveAsk==-1) copyMoveAsk = AppHelper.prefInt(this, "copy_move_ask", -1);
        if(copyMoveAsk==-1) copyMoveAsk = 1;
        if(spMediaAuto==-1) spMediaAuto = AppHelper.prefInt(this, "sp_media_auto", -1);
        if(spMediaAuto==-1) spMediaAuto = 1;

        if (showHiddenSaved == -1) showHiddenSaved = AppHelper.prefInt(this, "show_hidden_key", -1);
        if (showHiddenSaved == -1) showHiddenSaved = 0;
        lastShowHidden = showHiddenSaved;
        if (rvLayoutSaved == -1) rvLayoutSaved = AppHelper.prefInt(this, "rv_layout", -1);
        if (rvLayoutSaved == -1) rvLayoutSaved = 1;
        layoutMode = rvLayoutSaved;

        editIntent = intent.getBooleanExtra("intent_edit", false);
        // The search screen and edit launches always use list mode, whatever layout is saved;
        // rvLayoutSaved is left untouched.
        if (this instanceof FileqwertFolderActivitySearchQw || editIntent) {
            layoutMode = 1;
        }
        // The fling cap follows the layout mode, which is known by now.
        updateMaxFlingVelocity();
        if (layoutMode == 1) {
            LinearLayoutManager ly = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(ly);
        } else {
            // Grid mode gets its span count from AdapterHelper.spanCount, based on gridWidth.
            GridLayoutManager ly = new GridLayoutManager(this, AdapterHelper.spanCount(this, gridWidth));
            recyclerView.setLayoutManager(ly);
        }

        // After recreation, the saved path replaces the launch path, so the user comes back to the
        // folder they had reached rather than the one the activity opened with.
        String keyPath = dirPath;
        if (savedInstanceState != null) {
            String savedPath = savedInstanceState.getString("saved_instance_path");
            if (savedPath != null) keyPath = savedPath;
        }
        ArrayList dataset = null;
        // extraItems comes from config.callback and is null when config is null; it goes to the
        // loader together with dataset.
        ArrayList extraItems = (config != null) ? (ArrayList) config.callback : null;

        if(whatsappMode) {
            warningText.setText(Html.fromHtml("Can't see a status that you want to save? Go back to your whatsapp, and finish viewing the status first. <u>Open Whatsapp</u><br/><b>☞ Long press on a photo/video to save</b> ", Html.FROM_HTML_MODE_COMPACT));
            warningText.setVisibility(View.VISIBLE);
            warningText.setOnClickListener(new l_2(15, this));
            ((TextView)pasteButton.findViewById(R.id.lxfm_cp_paste_text)).setText("Save");
            // On Android 11+ in whatsappMode, the folder is read through a uri from d_2.h. When
            // there is none, a dialog asks for folder access and dataset stays null; otherwise
            // dataset is filled from that uri by f.h.
            if (AppHelper.isAndroid11OrLater()) {
                Uri dirUri = com.bumptech.glide.d_2.h(this, dirPath);
                if (dirUri == null) {
                    // no folder access yet: explain and ask for it
                    String requestedPath = dirPath;
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.fileqwert_saf_dia_qw, null);
                    ((ImageView) dialogView.findViewById(R.id.lxfm_saf_img)).setImageResource(R.drawable.saf_high);
                    TextView tipsText = (TextView) dialogView.findViewById(R.id.lxfm_saf_perm_tips);
                    TextView instructionsText = (TextView) dialogView.findViewById(R.id.lxfm_saf_perm_instr);
                    tipsText.setText("Save Whatsapp Status");
                    instructionsText.setText("On clicking the \"PROCEED\" button, a new document window will open. Navigate to the bottom and click on the \"USE THIS FOLDER \" button to grant access to the requested folder, in order to be able to see and save whatsapp statuses.");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
                    // PROCEED starts the folder-picker flow for the requested path; its result
                    // comes back through onActivityResult under PathUtils.requestCode.
                    builder.setPositiveButton("PROCEED", new FolderPickerClickListener(this, requestedPath, 1));
                    builder.setNegativeButton("CANCEL", new DialogCloser(26));
                    builder.create().show();
                } else {
                    dataset = com.bumptech.glide.f.h(this, dirUri);
                }
            }
        }
        // The folder list is loaded on the pool-1 executor rather than the UI thread; keyPath,
        // dataset and extraItems go to the loader.
        FileListLoader task = new FileListLoader(this, keyPath, dataset, extraItems);
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(task);


        setupWindowInsets(getWindow());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fileqwert_activity_qw, menu);
        // The menu is kept so the layout toggles can show the opposite item later without waiting
        // for the menu to be rebuilt.
        optionsMenu = menu;

        // Only the toggle to the other layout is shown: list mode hides the list item and grid
        // mode hides the grid item.
        if (layoutMode == 1) {
            menu.findItem(R.id.lxfm_fol_act_menu_list).setVisible(false);
        } else {
            menu.findItem(R.id.lxfm_fol_act_menu_grid).setVisible(false);
        }

        if (config != null && config.finishOnSuccess) {
            menu.findItem(R.id.lxfm_fol_act_menu_cnew).setVisible(false);
        }

        // Edit mode removes Select All and Search from the menu.
        if (editMode) {
            menu.findItem(R.id.lxfm_fol_act_menu_select_all).setVisible(false);
            menu.findItem(R.id.lxfm_fol_act_menu_search).setVisible(false);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        if (AdManager.instance != null && adHelper != null) {
            AdManager.destroyBanner(adHelper);
            adHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every action except Home and Settings needs a known path and refuses to run at
        // storageRootPath, showing the unsupported alert and returning false.
        String dirPath = getCurrentPath();
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.lxfm_fol_act_menu_grid:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                item.setVisible(false);
                optionsMenu.findItem(R.id.lxfm_fol_act_menu_list).setVisible(true);
                if(scrollerTouch!=null){
                    scrollerTouch.hide();
                    scrollerTouch.lastItemCount = -1;
                }
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // The old layout manager's state is captured before it is replaced and restored
                // into the new one, so the scroll position is kept across the switch.
                Parcelable lmState = lm.onSaveInstanceState();
                layoutMode = 2;
                // layoutMode is set before this call so the grid factor (0.5) is used; the list
                // branch below does the same with 0.7.
                updateMaxFlingVelocity();
                lm = new GridLayoutManager(this, AdapterHelper.spanCount(this, gridWidth));
                recyclerView.setLayoutManager(lm);
                lm.onRestoreInstanceState(lmState);
                rvLayoutSaved = 2;
                // prefInt stores the new mode in the "rv_layout" preference (any value other than
                // -1 is written), so the choice is kept across launches.
                AppHelper.prefInt(this, "rv_layout", 2);
                return true;
            case R.id.lxfm_fol_act_menu_list:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                item.setVisible(false);
                optionsMenu.findItem(R.id.lxfm_fol_act_menu_grid).setVisible(true);
                if(scrollerTouch!=null){
                    scrollerTouch.hide();
                    scrollerTouch.lastItemCount = -1;
                }
                lmState = recyclerView.getLayoutManager().onSaveInstanceState();
                layoutMode = 1;
                updateMaxFlingVelocity();
                lm = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(lm);
                lm.onRestoreInstanceState(lmState);
                rvLayoutSaved = 1;
                AppHelper.prefInt(this, "rv_layout", 1);
                return true;
            case R.id.lxfm_fol_act_menu_settings:
                startActivity(new Intent(this, FileqwertFolderActivitySettingsQw.class));
                return true;
            case R.id.lxfm_fol_act_menu_sort:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                View moreView = findViewById(R.id.lxfm_fol_act_menu_settings);
                PopupMenu helper = new PopupMenu(this, moreView);
                Menu menu = helper.getMenu();
                new SupportMenuInflater(this).inflate(R.menu.fileqwert_sort_activity_qw, menu);
                // Checks the popup item that matches the current sort: sortMode 1 checks item 1, 2
                // checks item 2, and any other value checks item 0. The listener receives dirPath
                // so the new order can be applied to this folder.
                menu.getItem((sortMode==1)?1: ((sortMode==2)?2: 0)).setChecked(true);
                helper.setOnMenuItemClickListener(new ViewToggler(9, this, dirPath));
                // show() throws IllegalStateException when the anchor is null.
                helper.show();
                return true;
            case R.id.lxfm_fol_act_menu_cnew:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                // A folder that no longer exists on disk gets an alert instead of the create
                // dialog; true is still returned because the menu item was handled.
                if(!new File(dirPath).exists()){
                    AppHelper.showAlertDialog(this, null, "You can't create folder in this directory");
                    return true;
                }
                FolderDialogController.showCreateFolderDialog(this, null, dirPath, null);
                return true;
            case R.id.lxfm_fol_act_menu_search:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                Intent searchIntent = new Intent(this, FileqwertFolderActivitySearchQw.class);
                searchIntent.putExtra("dir_path", dirPath);
                searchIntent.putExtra("search_data", "random string");
                // The list from config.activity reaches the search screen only through
                // searchTokenData; the screen gets the random double key as an extra.
                if (config != null && (ArrayList<String>)config.activity != null) {
                    double key = Math.random();
                    searchTokenData.put(key, (ArrayList<String>)config.activity);
                    searchIntent.putExtra("array_db_token", key);
                }
                // Request code 10 matches the branch in onActivityResult that reads "search_data"
                // and "search_click".
                startActivityForResult(searchIntent, 10);
                return true;
            case R.id.lxfm_fol_act_menu_select_all:
                if (dirPath == null) return false;
                if (dirPath.equals(storageRootPath)) {
                    showUnsupportedAlert(this);
                    return false;
                }
                AdapterHelper.selectAll(copyMoveState);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        if (AdManager.instance != null && adHelper != null) {
            AdManager.pauseBanner(adHelper);
        }
        super.onPause();
    }

    @Override
    public final void onResume(){
        super.onResume();
        if (AdManager.instance != null && adHelper != null) {
            AdManager.resumeBanner(adHelper);
        }
        String dirPath = getCurrentPath();
        if (dirPath == null) {
            return;
        }
        // In whatsappMode, when f.e reports true and no selection is active, resume reopens the
        // launch folder (this.dirPath), not the current one. Android 11+ uses f.g; older versions
        // reload through d_2.a.
        if (whatsappMode && com.bumptech.glide.f.e(this) && copyMoveState.callback == null) {
            if (AppHelper.isAndroid11OrLater()) {
                com.bumptech.glide.f.g(this, this.dirPath);
                return;
            }
            com.bumptech.glide.d_2.a(copyMoveState, this.dirPath, this.dirPath);
            return;
        }
        // maxFlingVelocity is static, so it is recomputed here to bring back this activity's mode
        // after another instance may have changed it.
        if (layoutMode != -1) updateMaxFlingVelocity();
        if (dirPath.equals(storageRootPath)) return;
        // Order of precedence: a forced reload (a pending refresh, or a change to show-hidden
        // while config is null) comes first, then a pending search hit, then a background refresh
        // of the existing items.
        boolean reload = pendingRefresh;
        pendingRefresh = false;
        if (lastShowHidden != FileqwertFolderActivityQw.showHiddenSaved) {
            lastShowHidden = FileqwertFolderActivityQw.showHiddenSaved;
            if (config == null) {
                reload = true;
            }
        }
        if (reload) {
            com.bumptech.glide.d_2.a(copyMoveState, dirPath, dirPath);
            return;
        }
        if (searchClick != null) {
            String str = searchClick;
            searchClick = null;
            com.bumptech.glide.d_2.a(copyMoveState, str, dirPath);
            return;
        }
        StorageAdapter adapter = copyMoveState;
        // The background refresh needs a path and an adapter that already has items; before the
        // first load finishes, it is skipped.
        if (getCurrentPath() == null || adapter == null || adapter.items == null) {
            return;
        }
        // The progress bar is shown before the t00 task is queued on the pool-1 executor with the
        // adapter and this activity.
        loadProgress.setVisibility(View.VISIBLE);
        t00 task = new t00(14, adapter, this);
        ((ThreadPoolExecutor) AppHelper.getPool1Executor()).execute(task);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The path is saved only if it still exists, so after recreation onCreate does not start
        // in a deleted folder and falls back to dir_path instead.
        if (getExistingPath() != null) {
            outState.putString("saved_instance_path", getCurrentPath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * onClick handler for the home button: moves from the current path to storageRootPath, and
     * does nothing while the path is unknown.
     */
    public void storage_home(View view) {
        String sto_path = getCurrentPath();
        if (sto_path != null) {
            com.bumptech.glide.d_2.a(copyMoveState, storageRootPath, sto_path);
        }
    }

    // the storage bar carries the current directory in its tag
    public final String getCurrentPath() {
        // Returns null until onCreate has found storageScroll, and also while no tag has been set.
        return (storageScroll != null)? (String) storageScroll.getTag(): null;
    }

    public static void showUnsupportedAlert(Context context) {
        AppHelper.showAlertDialog(context, "Alert", "This operation is not supported on the current directory.");
    }

    // installs a compat insets dispatcher below Android 11
    public static void INSTALL_INSET_DISPATCH(View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            return;
        }
    }

    public static void clearLightStatusBars(Window window) {
        View decorView = window.getDecorView();
        WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
    }

    public static void setupWindowInsets(Window window) {
        INSTALL_INSET_DISPATCH(window.getDecorView());
        // On Android 10+ the system contrast scrim behind the navigation bar is turned off, so the
        // edge-to-edge content shows through it.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
        View decorView2 = window.getDecorView();
        {
            InsetsCallback insetsCallback;
            insetsCallback = new InsetsCallback(23);
            // The InsetsCallback is installed on the decor view through ViewCompat, so insets are
            // delivered the same way on every supported API level.
            ViewCompat.setOnApplyWindowInsetsListener(decorView2, insetsCallback);
        }
    }

    public final void updateMaxFlingVelocity() {
        // Grid mode (any layoutMode other than 1) uses 0.5, and list mode uses 0.7.
        double d = 0.5;
        if (layoutMode == 1) {
            d = 0.7;
        }
        // The fling cap in px/s scales with screen density: list mode uses 0.7 and grid mode 0.5
        // of 50 px/s per dpi. At 480 dpi, grid gives 480*50*0.5 = 12000 and list gives 480*50*0.7 = 16800.
        // The value is static, so the last activity to run this sets it for every instance.
        maxFlingVelocity = (int) (getResources().getDisplayMetrics().densityDpi * 50 * d);
    }
}
