/*
 * Small dialog-style screen opened from a conversion notification that shows a job's progress,
 * success or error. onCreate reads intent_which, the dialog title, the output file and the error.
 * It fills a ProgressViews with the layout's views and gives it that initial state. It then
 * registers a ProgressReceiver holding the same views for later broadcasts. The success buttons
 * open the output folder, share the file or play it, and the abort button sends intent_abort to
 * HvidFFmpegService.
 */
package brivelin.app.lee.phed;

import receivers.ProgressReceiver;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import brivelin.app.main.MainActivity;
import brivelin.app.main.R;
import brivelin.app.main.AppHelper;

import app.files.FileUtils;

import java.io.File;

import app.shared.ProgressViews;

public class HvidFFmpegServiceActvity extends AppCompatActivity {
  public ProgressViews progressViews;
  public ProgressReceiver progressReceiver;
  
  // Define the method that will be called from XML
  
  public void completed_click(View v) {
    // Reads the path held by progressViews, which onCreate sets up.
    File file = new File((String) progressViews.filePath);
    
    switch (v.getId()) {
      case R.id.hvid_ffmpeg_success_save_folder:
      
      MainActivity.openFolder(this, file.getAbsolutePath(), false);
      break;
      case R.id.hvid_ffmpeg_success_share:
      // A missing file leaves the screen open with nothing done.
      if (!file.exists()) {
        return;
      }
      
      Uri uri;
      try {
        // getUriForFile throws for a file outside the provider's configured paths; that failure,
        // or any other, leads to the alert below.
        uri = FileProvider.getUriForFile(this, "brivelin.app.lee.provider", file);
      } catch (Exception e) {
        uri = null;
      }
      if (uri != null) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String type = FileUtils.getMimeType(file.getName());
        if (type != null) {
          intent.setType(type);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        startActivity(Intent.createChooser(intent, "Send to"));
      } else {
        AppHelper.showAlertDialog(this, "Sharing not available", "No valid authorised file to share");
      }
      break;
      case R.id.hvid_ffmpeg_success_play:
      if (!file.exists()) {
        return;
      }
      com.bumptech.glide.f.c(v.getContext(), file, null, null, null);
      break;
    }
    
    // Every branch that reaches this line closes the screen, including after the sharing alert.
    finish();
  }
  
  public void finish_act(View v) {
    // Only the abort button signals the service, and any error from send is ignored; any other
    // view just closes the screen.
    if (v.getId() == R.id.hvid_ffmpeg_act_abort) {
      Intent intent = new Intent(this, HvidFFmpegService.class);
      intent.putExtra("intent_abort", true);
		  int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		  if(AppHelper.isAndroid12OrLater()) flags |= PendingIntent.FLAG_IMMUTABLE;
		  PendingIntent pi = PendingIntent.getService(v.getContext(), 0, intent, flags);
		  try{pi.send();}catch(Exception x){}
    }

    finish();
  }
  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the window requires.
    getDelegate().requestWindowFeature(1);
    
    setContentView(R.layout.hvid_ffmpeg_service_activity);

    Intent intent = getIntent();
    String which = intent.getStringExtra("intent_which");
    String dia = intent.getStringExtra("intent_dia_title");
    // new File throws on null, so the tap intent must carry intent_success_file.
    String file = intent.getStringExtra("intent_success_file");
    String err = intent.getStringExtra("intent_error");

    ((TextView) findViewById(R.id.hvid_ffmpeg_progress_title)).setText(dia);
    ((TextView) findViewById(R.id.hvid_ffmpeg_progress_name)).setText(new File(file).getName());
    
    ProgressViews v = new ProgressViews();
    v.progressView = findViewById(R.id.hvid_ffmpeg_progress);
    v.progressBar = (ProgressBar) findViewById(R.id.hvid_ffmpeg_progress_bar);
    v.progressText = (TextView) findViewById(R.id.hvid_ffmpeg_progress_text);
    v.errorText = (TextView) findViewById(R.id.hvid_ffmpeg_error);
    v.successView = findViewById(R.id.hvid_ffmpeg_success);
    v.abortButton = findViewById(R.id.hvid_ffmpeg_act_abort); // Cancel button
    
    progressViews = v;
    
    progressViews.update(which, 0, err, file);
    
    v = progressViews;
    
    ProgressReceiver r = new ProgressReceiver();
    r.views = v;
    progressReceiver = r;
    
    IntentFilter f = new IntentFilter("intent_filer_action_brivelin.app.lee");
    // Registered on the application context, so onDestroy must unregister from that same context.
    // Flag 2 (RECEIVER_EXPORTED) exists from Android 13; earlier versions take no flags.
    if (Build.VERSION.SDK_INT >= 33) this.getApplicationContext().registerReceiver(progressReceiver, f, 2);
    else this.getApplicationContext().registerReceiver(progressReceiver, f);
  }
  
  @Override
  public final void onDestroy() {
    if (progressReceiver != null) {
      getApplicationContext().unregisterReceiver(progressReceiver);
    }
    
    progressViews = null;
    progressReceiver = null;

    super.onDestroy();
  }
}
