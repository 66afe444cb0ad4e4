/*
 * Plays a single tutorial video full screen. A double token from the intent keys an entry in the
 * shared FileqwertFolderActivityQw.searchTokenData map. A found entry is removed, so one token
 * opens the screen once, and a missing token or entry finishes at once. The entry's orient, title
 * and video set the orientation, the title and the ExoPlayer media item. Controller visibility
 * changes reapply the immersive flags, and the player is released in onDestroy.
 */
package brivelin.app.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;

import java.util.HashMap;

public class TutorialVideo extends AppCompatActivity {
public ExoPlayer player;
public PlayerView playerView;
public View set;
public static final int NO_FLAGS = 0;
@Override
public final void onCreate(Bundle savedInstanceState) {
// Called before super.onCreate so that content is laid out behind the system bars from the first
// frame.
WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
super.onCreate(savedInstanceState);

Intent intent = getIntent();

// -1 marks an absent token, and no map lookup is made for it.
double token = intent.getDoubleExtra("array_token", -1);

Window window = getWindow();
FileqwertFolderActivityQw.setupWindowInsets(window);
FileqwertFolderActivityQw.clearLightStatusBars(window);

Tutorial$DATA tutorial = null;
if (token != -1) {
HashMap<Double, Object> arr = FileqwertFolderActivityQw.searchTokenData;
// Any entry stored under this token must be a Tutorial$DATA, or this cast throws.
tutorial = (Tutorial$DATA) arr.get(token);

if (tutorial != null)
arr.remove(token);
}

if (tutorial == null) {
TextView txt = new TextView(this);
txt.setText("Dummy");
setContentView(txt);
finish();
return;
}

String orient = tutorial.orient;
if (orient != null && orient.equals("landscape"))
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
else
setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

setContentView(R.layout.tutorial_video);

set = findViewById(R.id.app_settings);

// The settings button is shown and wired only when the intent sets intent_perm to true.
if (intent.getBooleanExtra("intent_perm", false)) {
set.setVisibility(View.VISIBLE);
set.setOnClickListener(new SettingsClickListener(this, 0));
}

View back = findViewById(R.id.back);
TextView txtTitle = findViewById(R.id.title);
View desc = findViewById(R.id.desc);
ProgressBar pb =findViewById(R.id.pb);
playerView = findViewById(R.id.video);

txtTitle.setText(tutorial.title);

player = NewExoAct.buildPlayer(this);
player.setPlayWhenReady(true);
playerView.setPlayer(player);
playerView.requestFocus();
playerView.setKeepScreenOn(true);

player.addListener(new PlayerListener(this, pb));
// Each show or hide of the player controls reapplies the immersive flags and the settings-button
// margin.
playerView.setControllerVisibilityListener((PlayerView.ControllerVisibilityListener) visibility -> applyImmersiveLayout(this));
MediaItem item = MediaItem.fromUri(Uri.parse(tutorial.video));
player.setMediaItem(item);
player.prepare();

back.setOnClickListener(new SettingsClickListener(this, 1));
desc.setOnClickListener(new com.google.android.material.datepicker.l_2(10, tutorial));
applyImmersiveLayout(this);
}

public static void applyImmersiveLayout(TutorialVideo screen) {
Window window = screen.getWindow();
View view = window.getDecorView();
// Hides the status and navigation bars while laying content out as if they were absent, and
// LAYOUT_STABLE keeps insets steady as the bars come and go.
int ui_flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	   | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
view.setSystemUiVisibility(ui_flags);

// set is null only when this runs before onCreate assigns it. Otherwise its bottom margin is reset
// to pappMargin in pixels.
if (screen.set != null) {
ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)screen.set.getLayoutParams();
Resources res = screen.getResources();
int dimen = R.dimen.pappMargin;
margin.bottomMargin = res.getDimensionPixelSize(dimen);
screen.set.setLayoutParams(margin);
}
}

@Override
public final void onDestroy() {
// player stays null when onCreate finished early. The view is detached before the player is
// stopped and released, so it never holds a released player.
if (player != null) {
playerView.onPause();
playerView.setPlayer(null);
player.stop();
player.release();
}
super.onDestroy();
}
}
