/*
 * Full-screen viewer for one image or GIF, launched through start with the file path, MIME type
 * and an optional content URI in the intent. onCreate picks a GifImageView when the MIME type ends
 * in gif and a SubsamplingScaleImageView otherwise. It loads from the URI when one is given and
 * from the file otherwise, and attaches a shared gesture holder to the view it shows. The header
 * starts hidden, system UI is hidden and the window is laid out edge to edge. The info and share
 * buttons read the file, uri and mimeType set in onCreate.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;


import brivelin.app.main.ActionRunnable;
import brivelin.app.main.ExoSeekTouchListener;
import brivelin.app.main.R;

import app.files.FileUtils;
import app.files.ui.ImageViewerGestureListener;
import app.files.ui.ImageViewerTouchListener;

import app.shared.MultiHolder;

import java.io.File;
import java.util.ArrayList;

import app.util.ProxyHolder;


import pl.droidsonroids.gif.GifImageView;


/**
 * For viewing large size images and GIF
 */
public class FileqwertFolderActivityImageViewerQw1 extends AppCompatActivity {
    public File file;
    public Uri uri;
    public String mimeType;
    public boolean isGif;

    public RelativeLayout headerView;
    public ActionRunnable viewerHelper;

    /**
     * file must be non-null, since its path is always put in the intent; uri is optional and
     * travels as the intent data.
     */
    public static void start(Context context, File file, Uri uri, String mimeType) {
        Intent intent = new Intent(context, FileqwertFolderActivityImageViewerQw1.class);
        intent.putExtra("intent_media_file", file.getAbsolutePath());
        intent.putExtra("intent_media_mime", mimeType);
        if (uri != null)
            intent.setData(uri);
        context.startActivity(intent);
    }

    // Gives touch listeners access to the activity's default touch handling.
    public static boolean superOnTouchEvent(FileqwertFolderActivityImageViewerQw1 activity, MotionEvent event) {
        return activity.callSuperOnTouchEvent(event);
    }

    public void back_btn(View view){
        finish();
    }

    public void info_btn(View view){
        // Builds label=value pairs separated by <|> for showInfoDialog; the resolution entry is
        // left out when it cannot be read.
        String info = "File=" + file.getName();

        // Falls back to a file URI, so the resolution can still be read without a content URI.
        Uri tmp = uri;
        if (tmp == null)
            tmp = Uri.fromFile(file);
        String res = FileUtils.getImageResolution(this, tmp.toString());
        if (res != null)
            info = info + "<|>Screen=" + res;
        info = info
                + "<|>Type=" + mimeType
                + "<|>Size=" + Formatter.formatFileSize(this, file.length())
                + "<|>Added=" + FileUtils.formatDate(file.lastModified())
                + "<|>Storage=" + file.getParent();
        FileUtils.showInfoDialog(this, info, null);
    }

    public void share_btn(View view){
        Uri tmp = uri;
        if (tmp == null)
            tmp = FileProvider.getUriForFile(this, "brivelin.app.lee.provider", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, tmp);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Send to"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge layout is set before super.onCreate, so the window draws behind the system
        // bars from the first frame.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("intent_media_file");
        file = new File(path);
        uri = intent.getData();
        mimeType = intent.getStringExtra("intent_media_mime");
        setContentView(R.layout.fileqwert_activity_image_viewer_qw1);
        viewerHelper = new ActionRunnable(18, this);
        headerView = findViewById(R.id.lxfm_viewer_header);

        ArrayList<View> views = new ArrayList<>();
        // mimeType is required; only its suffix picks the viewer, for example image/gif goes to
        // the GIF view.
        if (mimeType.endsWith("gif")) {
            isGif = true;
            GifImageView temp = findViewById(R.id.lxfm_viewer_gif);
            Uri tmp = uri;
            if (tmp == null)
                tmp = Uri.fromFile(file);
            temp.setImageURI(tmp);
            temp.setVisibility(View.VISIBLE);
            views.add(temp);
        } else {
            SubsamplingScaleImageView temp = findViewById(R.id.lxfm_viewer_image);
            Uri tmp = uri;
            if (tmp == null)
                tmp = Uri.fromFile(file);
            // SubsamplingScaleImageView decodes the image in tiles, which lets large images be
            // zoomed without decoding them whole.
            temp.setImage(ImageSource.uri(tmp));
            temp.setVisibility(View.VISIBLE);
            views.add(temp);
        }

        // A single gesture holder is shared by the touch listener set on each shown view.
        MultiHolder gestureHolder = new MultiHolder(this, new ImageViewerGestureListener(this));
        for (View current : views) {
            current.setOnTouchListener(new ImageViewerTouchListener(this, gestureHolder));
        }
        headerView.setVisibility(View.GONE);
        ExoSeekTouchListener.hideSystemUi(this);
        Window window = getWindow();
        FileqwertFolderActivityQw.setupWindowInsets(window);
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(window.getDecorView());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // API 29+: allow system navigation icon colors to adapt
            window.setNavigationBarContrastEnforced(false);
        }
        View decorView = window.getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new ProxyHolder(1, this));
    }

    /**
     * Reaches the inherited onTouchEvent, which the static helper cannot call directly from
     * outside the subclass.
     */
    private boolean callSuperOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
