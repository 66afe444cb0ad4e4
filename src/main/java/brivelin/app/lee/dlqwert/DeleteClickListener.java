/*
 * Deletes download rows once the user confirms the delete dialog. A null menu item means one row
 * at the given position is deleted. Otherwise every selected row in the activity's adapter is
 * deleted and the selection is cleared. Rows whose progress is 3 are kept in both cases. The
 * totalBytes values of the rows removed in bulk are handed to a UiActionRunnable on a new thread.
 */
package brivelin.app.lee.dlqwert;

import android.content.DialogInterface;
import android.view.MenuItem;

import app.task.UiActionRunnable;

import java.util.ArrayList;
import java.util.Collections;

public final class DeleteClickListener implements DialogInterface.OnClickListener{
    public final MenuItem menuItem;
    public final DownloadAdapter adapter;
    public final int position;

    public DeleteClickListener(int pos, MenuItem m, DownloadAdapter a) {
        super();
        menuItem=m;
        adapter=a;
        position=pos;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        MenuItem item=menuItem;
        DownloadAdapter a=adapter;
        if(item==null){
            if (a.items.get(position).progress!= 3) {
                // The state is read before the row is removed, so its totalBytes can still be
                // passed to removeDownload afterwards.
                DownloadState state = a.getItem(position);
                a.addOrRemoveItem(null, position);
                a.notifyItemRemoved(position);
                DownloadAdapter.removeDownload(a.activity, state.totalBytes, false);
            }
            return;
        }
        DlqwertActivityQw instance=a.activity;
        instance.getClass();
        item.setVisible(false);
        int ps=instance.adapter.selectedPositions.size();
        if(ps<=0){
            instance.adapter.clearSelection();
            return;
        }
        ArrayList revisedIds=new ArrayList();
        // Sorting first and then walking from the end removes the highest positions first. Earlier
        // indices therefore stay valid: selected [5,2,8] becomes [2,5,8] and is removed as 8, 5,
        // 2.
        Collections.sort(instance.adapter.selectedPositions);
        int pp=ps-1;
        while (pp > -1) {
            int po = instance.adapter.selectedPositions.get(pp);
            DownloadState ds=instance.adapter.getItem(po);
            if(ds.progress!=3){
                long ii=ds.totalBytes;
                instance.adapter.addOrRemoveItem(null, po);
                instance.adapter.notifyItemRemoved(po);
                revisedIds.add(Long.valueOf(ii));
            }
            pp--;
        }
        boolean isEmptyRIds=revisedIds.isEmpty();
        DownloadAdapter downloadAdapter = instance.adapter;
        // When every selected row had progress 3, nothing was removed, so the selection is cleared
        // through the adapter. Otherwise only the position list is emptied before the background
        // job starts.
        if(isEmptyRIds){
            downloadAdapter.clearSelection();
        }else {
            downloadAdapter.selectedPositions.clear();
            int rds=revisedIds.size();
            if (rds > 0) {
                UiActionRunnable trunner = new UiActionRunnable(rds, revisedIds, instance);
                new Thread(trunner).start();
            }
        }
    }
}
