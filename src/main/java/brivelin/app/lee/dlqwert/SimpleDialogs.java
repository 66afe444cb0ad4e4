/*
 * Static helpers that show small dialogs built from one shared title-and-text layout.
 * showDeleteConfirm asks before deleting and passes the position, menu item and adapter to
 * DeleteClickListener, which does the removal. showMessage shows a title and message with a single
 * Ok button that closes it through DialogCloser.
 */
package brivelin.app.lee.dlqwert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import brivelin.app.main.DialogCloser;
import brivelin.app.main.R;

public abstract class SimpleDialogs extends AppCompatActivity {

    /**
     * A null m deletes the single row at p; a non-null m deletes the adapter's current selection.
     */
    public static void showDeleteConfirm(int p, MenuItem m, DownloadAdapter a) {
        LayoutInflater inflater = LayoutInflater.from(a.activity);
        View dialogView = inflater.inflate(R.layout.dlqwert_simple_custom_dia_qw, null);
        TextView title = dialogView.findViewById(R.id.fxdl_sc_title);
        TextView message = dialogView.findViewById(R.id.fxdl_sc_text);
        title.setText("Delete");
        message.setText("Are you sure you want to delete selected item/s?");
        AlertDialog.Builder builder = new AlertDialog.Builder(a.activity)
                .setView(dialogView);
        builder.setPositiveButton("Confirm", new DeleteClickListener(p, m, a));
        builder.setNegativeButton("Cancel", new DialogCloser(17));
        builder.create().show();
    }

    public static void showMessage(Context context, String title,String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dlqwert_simple_custom_dia_qw, null);
        final TextView title_ = dialogView.findViewById(R.id.fxdl_sc_title);
        TextView message_ = dialogView.findViewById(R.id.fxdl_sc_text);
        title_.setText(title);
        message_.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(dialogView);
        builder.setPositiveButton("Ok",new DialogCloser(16));
        builder.create().show();
    }
}
