/*
 * Click handler for the trim editor's controls. Mode 0 serves play/pause, jump-to-start and the
 * two trim-time buttons, and reads the current ConvertJob back from the tag of the player's
 * current item. It does nothing while no item is loaded. Any other mode passes the click to
 * CropOverlayHelper. The trim-time buttons open a dialog prefilled with the chosen bound split
 * into hours, minutes, seconds and milliseconds, next to the full duration, the trimmed duration
 * and the opposite bound. TrimDialogShowListener attaches the Confirm action once the dialog is
 * shown.
 */
package app.convert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.files.ui.DialogKeyListener;

import brivelin.app.main.R;

import java.util.Formatter;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.PlayerMessage;

public final class TrimControlClickListener implements View.OnClickListener {
    public final int mode;
    public final ConvertFragment fragment;

    public TrimControlClickListener(ConvertFragment frag, int mode) {
        this.mode = mode;
        this.fragment = frag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ConvertFragment fragment = this.fragment;
                ExoPlayer p = fragment.controller.player;
                if (p.getCurrentMediaItem() != null) {
                    // The tag must be a ConvertJob, as PreviewUpdateTask sets it; any other tag
                    // fails this cast.
                    ConvertJob task = (ConvertJob) p.getCurrentMediaItem().localConfiguration.tag;

                    PlayerController controller;
                    int id = view.getId();
                    switch (id) {
                        case R.id.hvid_play_pause:
                            // Play/pause is ignored when the trim range is empty or inverted, for
                            // example with start 5000 and end 5000 ms.
                            if (task.getEndTime() - task.getStartTime() > 0L) {
                                controller = fragment.controller;
                                if (p != null) {
                                    PlayerMessage pending = controller.currentSource;
                                    if (pending != null) {
                                        // A pending player message is cancelled and dropped before
                                        // toggling, so it cannot fire after the playback state has
                                        // changed.
                                        pending.cancel();
                                        controller.currentSource = null;
                                    }

                                    boolean isPlaying = p != null ? p.isPlaying() : false;
                                    if (isPlaying) {
                                        p.setPlayWhenReady(false);
                                    } else {
                                        boolean ended = controller.ended;
                                        // After the clip has ended, playback restarts from the
                                        // trim start, and the flag is cleared so the next press
                                        // only resumes.
                                        if (ended) {
                                            controller.ended = false;
                                            ConvertJob current = (ConvertJob) p.getCurrentMediaItem().localConfiguration.tag;

                                            p.seekTo(current.getStartTime());
                                        }

                                        p.setPlayWhenReady(true);
                                    }
                                }
                            }
                            break;


                        case R.id.hvid_play_prev:
                            if (task.getEndTime() - task.getStartTime() > 0L) {
                                // Jumps to the trim start and plays, under the same non-empty
                                // range rule.
                                p.seekTo(task.getStartTime());
                                p.setPlayWhenReady(true);
                            }
                            break;

                        case R.id.hvid_timer_left_cont:
                        case R.id.hvid_timer_right_cont: {
                            boolean isStart;
                            // The left timer edits the start bound and the right one edits the end
                            // bound.
                            if (id == R.id.hvid_timer_left_cont) {
                                isStart = true;
                            } else {
                                isStart = false;
                            }

                            Formatter formatter = fragment.formatter;
                            StringBuilder sb = fragment.formatBuilder;

                            boolean playing = false;

                            if (p != null) {
                                playing = p.isPlaying();
                            }

                            if (playing) {
                                p.setPlayWhenReady(false);
                            }
                            ConvertJob task3 = (ConvertJob) p.getCurrentMediaItem().localConfiguration.tag;

                            long durationMs = task3.durationMs;

                            long position;

                            if (isStart) {
                                position = task3.getStartTime();
                            } else {
                                position = task3.getEndTime();
                            }

                            // For example, position 3723456 ms gives totalSec 3723, so hours 1,
                            // minutes 62 % 60 = 2, seconds 3 and millis 456.
                            long totalSec = position / 1000L;

                            long seconds = totalSec % 60L;

                            long minutes = totalSec / 60L % 60L;

                            long hours = totalSec / 3600L;

                            long millis = position % 1000L;

                            Context context = fragment.context;
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.hvid_trimmer_dia, null);
                            TextView timeLabel = (TextView) dialogView.findViewById(R.id.hvid_trimmer_time);
                            TextView titleView = (TextView) dialogView.findViewById(R.id.simple_dia_title);
                            TextView newDurationView = (TextView) dialogView.findViewById(R.id.hvid_trimmer_new_duration);
                            TextView durationView = (TextView) dialogView.findViewById(R.id.hvid_trimmer_duration);
                            TextView trimView = (TextView) dialogView.findViewById(R.id.hvid_trimmer_trim);
                            View hourRow = dialogView.findViewById(R.id.hvid_trimmer_hr);
                            EditText hourEdit = (EditText) dialogView.findViewById(R.id.hvid_trimmer_hr_edit);
                            TextView activeLabel = (TextView) dialogView.findViewById(R.id.hvid_trimmer_active_label);
                            EditText minuteEdit = (EditText) dialogView.findViewById(R.id.hvid_trimmer_mn_edit);
                            EditText secondEdit = (EditText) dialogView.findViewById(R.id.hvid_trimmer_sec_edit);
                            EditText millisEdit = (EditText) dialogView.findViewById(R.id.hvid_trimmer_ms_edit);
                            // Hide the hour field for clips shorter than an hour
                            if (durationMs / 1000L / 3600L < 1L) {
                                hourRow.setVisibility(View.GONE);
                            }

                            // Hours are written even when the row is hidden, so the field always
                            // holds a value.
                            hourEdit.setText(String.valueOf(hours));
                            // The formatter appends into sb, so sb is emptied before each field.
                            // Without this, the seconds field would also hold the minutes text,
                            // for example 0203 instead of 03.
                            sb.setLength(0);
                            minuteEdit.setText(formatter.format("%02d", Long.valueOf(minutes)).toString());
                            sb.setLength(0);
                            secondEdit.setText(formatter.format("%02d", Long.valueOf(seconds)).toString());
                            sb.setLength(0);
                            millisEdit.setText(formatter.format("%03d", Long.valueOf(millis)).toString());
                            String label;
                            if (isStart) {
                                label = "Start Time";
                            } else {
                                label = "End Time";
                            }
                            titleView.setText("Trim ".concat(label));
                            activeLabel.setText("Trim " + label + ":");
                            durationView.setText(MediaUtils.formatTimeShort(sb, formatter, durationMs));
                            newDurationView.setText(MediaUtils.formatTimeShort(sb, formatter,
                                    task3.getEndTime() - task3.getStartTime()));
                            // The label and trim fields show the opposite bound, for example the
                            // end time while the start is being edited, so both bounds stay
                            // visible.
                            timeLabel.setText(isStart ? "Trim End Time:" : "Trim Start Time:");
                            trimView.setText(MediaUtils.formatDuration(sb, formatter,
                                    isStart ? task3.getEndTime() : task3.getStartTime()));
                            AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);
                            builder.setNegativeButton("Cancel", new DismissClickListener(0));
                            // The null listener leaves the Confirm button for
                            // TrimDialogShowListener to wire after show.
                            builder.setPositiveButton("Confirm", null);
                            AlertDialog dialog = builder.create();
                            dialog.setOnKeyListener(new DialogKeyListener(1, dialog));
                            // All four edits, the job, the chosen bound, its label and the
                            // duration are handed over for the Confirm handler built in onShow.
                            dialog.setOnShowListener(new TrimDialogShowListener(dialog, hourEdit, minuteEdit,
                                    secondEdit, millisEdit, context, fragment, isStart, task3, label, durationMs));
                            // Any dismissal hides the keyboard through the dialog view's window
                            // token.
                            dialog.setOnDismissListener(new SoftInputDismissListener(context, dialogView, 0));
                            dialog.show();
                            // Focus starts in the milliseconds field, and soft input mode 5
                            // (SOFT_INPUT_STATE_ALWAYS_VISIBLE) opens the keyboard with the
                            // dialog.
                            millisEdit.requestFocus();
                            dialog.getWindow().setSoftInputMode(5);

                            break;
                        }
                    }

                }
                break;

            default:
                // Modes other than 0 serve the crop option views.
                CropOverlayHelper.onCropOptionSelected(this.fragment, view);
                break;
        }
    }
}
