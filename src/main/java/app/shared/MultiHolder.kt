/*
 * Drives the contextual action bar over a StorageAdapter's multi-selection, acting on the adapter
 * it holds as target. The first two constructors store a kind and a target, and the third sets
 * kind 10 with a GestureDetector as target. Every callback method casts target to StorageAdapter,
 * so it works only on a holder built with one. onCreateActionMode inflates the menu,
 * onActionItemClicked dispatches each menu item against the adapter's pendingIndices and items,
 * and onDestroyActionMode unmarks the selected entries, empties pendingIndices and sets
 * adapter.callback to null.
 */
package app.shared

import android.content.Context
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.View
import brivelin.app.main.AppHelper
import brivelin.app.main.DialogCloser
import brivelin.app.main.R
import brivelin.app.lee.dlqwert.FolderDialogController
import androidx.appcompat.view.ActionMode
import adapters.AdapterHelper
import app.files.FileUtils
import app.files.ui.DialogShowListener
import app.files.ui.FileEntry
import app.files.ui.FileInfoTask
import app.files.ui.StorageAdapter
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.ThreadPoolExecutor

class MultiHolder : ActionMode.Callback {

    val kind: Int
    @JvmField var target: Any? = null

    constructor(kind: Int, obj: Any?) { this.kind = kind; this.target = obj }
    /**
     * The flag is ignored and target starts as null.
     */
    constructor(kind: Int, flag: Boolean) { this.kind = kind; this.target = null }
    /**
     * The detector is built from the given context and listener, with null passed as its third
     * argument.
     */
    constructor(context: Context, listener: GestureDetector.OnGestureListener) { kind = 10; target = GestureDetector(context, listener, null) }

    /**
     * Returns true for every known item, even when share, info or rename find nothing to act on.
     * It returns false only when select-all finds every item already pending or the id is unknown.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = run {
        val adapter = target as StorageAdapter
        when (item.itemId) {
            R.id.lxfm_fol_act_delete_menu -> {
                val activity = adapter.activity
                val builder = AlertDialog.Builder(activity).setTitle("DELETE")
                builder.setMessage("Selected item/s will be deleted.")
                builder.setNegativeButton("Cancel", DialogCloser(20))
                // Confirm gets no listener here; the dialog, activity and adapter go to
                // DialogShowListener, which is set before show() is called.
                builder.setPositiveButton("Confirm", null)
                val dialog = builder.create()
                dialog.setOnShowListener(DialogShowListener(dialog, activity, adapter))
                dialog.show()
                true
            }

            R.id.lxfm_fol_act_share_menu -> {
                // share
                if (adapter.pendingIndices.isNotEmpty()) {
                    // Only the first pending position is used. Example: pendingIndices [3] with
                    // items[3].selectionIndex 3 shares that entry; if items[3].selectionIndex is
                    // -1, nothing is opened but true is still returned.
                    val pos = adapter.pendingIndices[0] as Int
                    val entry = adapter.items[pos] as FileEntry
                    if (entry.selectionIndex == pos) {
                        val file = entry.file
                        val fileMime = FileUtils.getMimeType(entry.name)
                        FileUtils.openOrShare(adapter.activity, file, true, null, fileMime, entry.contentUri)
                        return@run true
                    }
                }
                return@run true
            }

            R.id.lxfm_fol_act_info_menu -> {
                // file info
                val pendingIndices = adapter.pendingIndices
                val activity = adapter.activity
                if (pendingIndices.isNotEmpty()) {
                    val pos = adapter.pendingIndices[0] as Int
                    val entry = adapter.items[pos] as FileEntry
                    if (entry.selectionIndex == pos) {
                        // Starts as "File=" plus the name; for a directory every "File" in the
                        // string becomes "Folder".
                        var fileInfo = "File=" + entry.name
                        val fileMime = FileUtils.getMimeType(entry.name)
                        var video = false
                        if (entry.isDirectory) {
                            video = true
                            fileInfo = fileInfo.replace("File", "Folder")
                        } else if (fileMime != null && (fileMime.startsWith("audio") || fileMime.startsWith(
                                "video"
                            ))
                        ) {
                            video = true
                        }
                        // Directories and audio or video files have their info built by
                        // FileInfoTask on the pool executor while loadProgress is visible. Other
                        // files have it built and shown on the calling thread.
                        if (video) {
                            activity.loadProgress.setVisibility(View.VISIBLE)
                            (AppHelper.getPool1Executor() as ThreadPoolExecutor).execute(
                                FileInfoTask(
                                    0, adapter, fileInfo,
                                    entry
                                )
                            )
                            return@run true
                        }
                        FileUtils.showInfoDialog(
                            activity,
                            FileUtils.buildFileInfo(
                                activity,
                                fileInfo,
                                entry.file,
                                entry.dateText
                            ),
                            null
                        )
                    }
                }
                return@run true
            }

            R.id.lxfm_fol_act_ctx_rename -> {
                // With no pending position the click is consumed without doing anything.
                val idx = if (adapter.pendingIndices.size > 0) adapter.pendingIndices[0] as Int else return@run true
                val entry = adapter.items[idx] as FileEntry
                if (entry.selectionIndex != idx) return@run true
                val activity = adapter.activity
                val config = activity.config
                // Passes the selected entry along with the activity's current path to the folder
                // dialog.
                FolderDialogController.showCreateFolderDialog(activity, null, activity.getCurrentPath(), entry)
                true
            }

            R.id.lxfm_fol_act_ctx_move -> {
                // Move and copy make the same call and differ only in the flag: true here, false
                // for copy.
                com.bumptech.glide.e_2.b(adapter, true)
                true
            }

            R.id.lxfm_fol_act_ctx_copy -> {
                com.bumptech.glide.e_2.b(adapter, false)
                true
            }

            R.id.lxfm_fol_act_ctx_all -> {
                // Example: with 5 items and 3 pending, all are selected; with 5 of 5 pending,
                // false is returned.
                if (adapter.pendingIndices.size != adapter.itemCount) {
                    AdapterHelper.selectAll(adapter)
                    true
                } else {
                    false
                }
            }

            else -> {
                false
            }
        }
    }
    /**
     * Returning false tells the framework the menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.getMenuInflater().inflate(R.menu.fileqwert_context_qw, menu)
        val storageAdapter = target as StorageAdapter
        // Move is hidden when the activity's whatsappMode is set.
        if (storageAdapter.activity.whatsappMode) {
            menu.findItem(R.id.lxfm_fol_act_ctx_move).setVisible(false)
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        val adapter = target as StorageAdapter
        // The size is read once; only entries whose selectionIndex is not -1 are reset, so only
        // those rows are redrawn.
        val size = adapter.pendingIndices.size
        var i = 0
        while (i < size) {
            val pos = adapter.pendingIndices[i] as Int
            val entry = adapter.items[pos] as FileEntry
            if (entry.selectionIndex != -1) {
                entry.selectionIndex = -1
                adapter.notifyItemChanged(pos)
            }
            i++
        }
        // Cleared after the loop, which still reads the positions.
        adapter.pendingIndices.clear()
        if (adapter.selectedItems == null) {
            // The copy-paste bar is hidden only when selectedItems is null.
            adapter.activity.copyPasteBar.setVisibility(View.GONE)
        }
        adapter.callback = null
    }

}
