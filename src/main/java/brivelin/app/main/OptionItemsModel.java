package brivelin.app.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.SettingsRow;

import brivelin.app.lee.dlqwert.FolderDialogController;

/**
 * The settings list of InstafbAppSettingsActivityQw. Row types: 1 threads and chunk size (the
 * slow-speed dialog), 2 save folder, 3 open media automatically ("Yes"/"No", ClickHandler 0),
 * 4 show the file size (switch), 5 wake lock of the transfer service (switch), 7 licences of
 * the libraries.
 */
public final class OptionItemsModel extends RecyclerView.Adapter<OptionItemsModel.OptionHolder> {
    public final InstafbAppSettingsActivityQw settingsActivity;
    public final SettingsRow[] items;

    public OptionItemsModel(InstafbAppSettingsActivityQw activity) {
        this.settingsActivity = activity;
        this.items = new SettingsRow[]{
                new SettingsRow(1, "Download threads and chunk size", "Change them when downloads are slow", null),
                new SettingsRow(2, "Save folder", null, MainActivity.getSaveDirectory(activity)),
                new SettingsRow(3, "Open media files automatically", null, AppHelper.prefInt(activity, "sp_media_auto", -1) == 2 ? "No" : "Yes"),
                new SettingsRow(4, "Show the file size before a download", null, AppHelper.shouldShowFileSize(activity)),
                new SettingsRow(5, "Keep the transfer service awake (wake lock)", null, RemoteServiceState.isWakeLockEnabled(activity)),
                new SettingsRow(7, "Open source licences", null, null)};
    }

    /**
     * Lets the user pick the save folder; the choice is stored by OnClickHandler ("sp_save_loc"),
     * which also refreshes the type-2 row when the settings screen asked.
     */
    public static void chooseSavePath(Activity activity) {
        new FolderDialogController(activity, null).showStorageDialog(MainActivity.getSaveDirectory(activity), "save", "Save To...");
    }

    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    @Override
    public final void onBindViewHolder(OptionHolder holder, int position) {
        SettingsRow item = items[position];
        holder.title.setText(item.title);
        if (item.value instanceof Boolean) {
            holder.value.setVisibility(item.hint != null ? View.VISIBLE : View.GONE);
            holder.value.setText(item.hint);
            holder.toggle.setVisibility(View.VISIBLE);
            holder.toggle.setChecked((Boolean) item.value);
        } else {
            Object text = item.value != null ? item.value : item.hint;
            holder.value.setVisibility(text != null ? View.VISIBLE : View.GONE);
            holder.value.setText(text != null ? String.valueOf(text) : null);
            holder.toggle.setVisibility(View.GONE);
        }
    }

    @Override
    public final OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(settingsActivity).inflate(R.layout.instafb_app_settings_rv_qw, parent, false);
        return new OptionHolder(view, this);
    }

    public final void onItemClick(int position) {
        if (position < 0 || position >= items.length) return;
        SettingsRow item = items[position];
        InstafbAppSettingsActivityQw activity = this.settingsActivity;
        switch (item.type) {
            case 1:
                AppHelper.showSlowSpeedDialog(activity);
                break;
            case 2:
                chooseSavePath(activity);
                break;
            case 3: {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(item.title);
                checkBox.setChecked("Yes".equalsIgnoreCase((String) item.value));
                new AlertDialog.Builder(activity)
                        .setView(checkBox)
                        .setPositiveButton("OK", new ClickHandler(0, this, checkBox, activity))
                        .create().show();
                break;
            }
            case 4: {
                boolean show = !((Boolean) item.value);
                item.value = show;
                AppHelper.setFullscreenAdsEnabled(activity, show);
                refreshItem(position);
                break;
            }
            case 5: {
                boolean on = !((Boolean) item.value);
                item.value = on;
                AppHelper.prefString(activity, "sp_wake_lock", on ? "wake_lock_on" : "wake_lock_off");
                refreshItem(position);
                break;
            }
            default: {
                FragmentTransaction fr = activity.getSupportFragmentManager().beginTransaction();
                fr.add(R.id.app_settings_fragment, new LicenseFragment.SettingsListFragment());
                fr.addToBackStack(null);
                fr.commit();
                break;
            }
        }
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final OptionItemsModel owner;
        public final TextView title;
        public final TextView value;
        public final SwitchCompat toggle;

        public OptionHolder(View itemView, OptionItemsModel owner) {
            super(itemView);
            this.owner = owner;
            this.title = itemView.findViewById(R.id.app_settings_item_title);
            this.value = itemView.findViewById(R.id.app_settings_item_value);
            this.toggle = itemView.findViewById(R.id.app_settings_item_switch);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            owner.onItemClick(getAdapterPosition());
        }
    }
}
