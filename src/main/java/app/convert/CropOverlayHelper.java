/*
 * Drives the crop overlay of the convert screen. onCropOptionSelected sends a tapped panel option
 * down one of three paths: it toggles the options panel, opens a dialog for a custom size, or
 * turns a preset into a width:height ratio. The fragment's resizer then fits that ratio to the
 * current job's frame. gcd reduces the source frame size to its smallest ratio for the landscape
 * and portrait presets. The instance half holds edge flags and a touch point. detectTouchEdge
 * classifies that point against the crop view held by cropHolder, using previewView's position to
 * make the touch view-relative.
 */
package app.convert;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.ads.x4_2;

import brivelin.app.main.R;
import brivelin.app.lee.dlqwert.ConvertDialogClickListener;

import app.files.ui.DialogKeyListener;

public final class CropOverlayHelper {

  /** Where the last touch landed on the crop view. */
  public boolean touchAbove;
  public boolean touchLeft;
  public boolean touchBelow;
  public boolean touchRight;
  public boolean touchInside;

  public int frameWidth;
  public int frameHeight;
  public int cropOffsetX;
  public int cropOffsetY;

  public int minWidth;
  public int maxWidth;
  public int minHeight;
  public int maxHeight;

  public int cropMode;

  /** Touch tracking. */
  public float touchDownX;
  public float touchDownY;
  /**
   * Margin in pixels: it shrinks the crop view's box for the inside test and is also added to the
   * touch's relative y.
   */
  public int touchSlop;
  public int cropRatio[];

  /**
   * Supplies the previewView and cropView that detectTouchEdge measures against; it must be set
   * before that call.
   */
  public ResizeTouchListener cropHolder;

  /** Applies a crop preset based on which panel option was tapped. */
  public static void onCropOptionSelected(ConvertFragment fragment, View optionView) {
    ResizeTouchListener resizer = fragment.resizer;
    int optionId = optionView.getId();
    View cropTrigger = optionView.findViewById(R.id.hvid_play_crop_img);
    int ratio[] = null;

    // The crop button toggles the panel. The panel counts as open when it is visible (0 is
    // View.VISIBLE) or a drag is in progress. Closing also hides the preview, drops the drag and
    // restores the theme's borderless ripple as the button background.
    if (optionId == R.id.hvid_play_crop) {
      if (fragment.cropOptions != null
          && (fragment.cropOptions.getVisibility() == 0
              || fragment.resizer.dragState != null)) {
        if (resizer.dragState != null) {
          resizer.previewView.setVisibility(View.GONE);
          resizer.dragState = null;
        }
        fragment.cropOptions.setVisibility(View.GONE);
        TypedValue typedValue = new TypedValue();
        cropTrigger.getContext().getTheme().resolveAttribute(
          android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        cropTrigger.setBackgroundResource(typedValue.resourceId);
      } else {
        fragment.cropOptions.setVisibility(View.VISIBLE);
        cropTrigger.setBackgroundColor(
          optionView.getContext().getColor(R.color.lxfm_music_color));
      }
      return;
    }

    if (optionId == R.id.hvid_crop_set_own) {
      // The custom path only hands the wrapper to the dialog; the task stored on it carries the
      // fragment and the wrapper itself, and nothing is resized here.
      CallableWrapper callable = new CallableWrapper();
      callable.task = new x4_2(17, fragment, callable);
      showCustomCropDialog(fragment.activity, callable);
      return;
    }

    if (optionId == R.id.hvid_crop_square) {
      ratio = new int[] {1, 1};
    } else if (optionId == R.id.hvid_crop_landscape || optionId == R.id.hvid_crop_portrait) {
      int srcW = fragment.cropWidth;
      int srcH = fragment.cropHeight;
      int gcd = gcd(srcH, srcW);
      int w = srcW / gcd;
      int h = srcH / gcd;
      boolean isPortrait = optionId == R.id.hvid_crop_portrait;
      int hi = Math.max(w, h);
      int lo = Math.min(w, h);
      ratio = isPortrait ? new int[] {lo, hi} : new int[] {hi, lo};
    } else if (optionId == R.id.hvid_crop_rectangle) {
      ratio = new int[] {16, 9};
    } else if (optionId == R.id.hvid_crop_rectangle_portrait) {
      ratio = new int[] {9, 16};
    }

    // Every preset closes the panel and fits the ratio to the size stored on the playing item's
    // ConvertJob tag, not to cropWidth and cropHeight.
    fragment.cropOptions.setVisibility(View.GONE);
    ConvertJob job = (ConvertJob) fragment.controller.player.getCurrentMediaItem().localConfiguration.tag;
    resizer.fitToAspect(job.width, job.height, ratio);
  }

  /**
   * Shows a dialog with two width/height text fields for entering a custom crop size.
   */
  public static void showCustomCropDialog(Context context, CallableWrapper callable) {
    View dialogView =
        LayoutInflater.from(context).inflate(R.layout.hvid_crop_custom, null);
    EditText widthInput = (EditText) dialogView.findViewById(R.id.hvid_crop_custom_width);
    EditText heightInput = (EditText) dialogView.findViewById(R.id.hvid_crop_custom_height);

    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView);
    builder.setPositiveButton("OK", null);
    builder.setNegativeButton("Cancel", new DismissClickListener(1));
    SoftInputDismissListener dismissListener =
        new SoftInputDismissListener(context, dialogView, 1);
    builder.setOnDismissListener(dismissListener);

    AlertDialog dialog = builder.create();
    dialog.setOnKeyListener(new DialogKeyListener(1, dialog));
    dialog.show();

    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setOnClickListener(
            new ConvertDialogClickListener(widthInput, heightInput, context, dialog, callable));

    widthInput.requestFocus();
    dialog.getWindow().setSoftInputMode(5);
  }

  /** Euclidean GCD helper for ratio reduction. */
  public static int gcd(int a, int b) {
    int remainder = a % b;
    while (true) {
      int prev = b;
      b = remainder;
      if (b == 0) {
        return prev;
      }
      remainder = prev % b;
    }
  }

  public static void setViewHeight(View view, int height) {
    // Writing the changed params back through setLayoutParams is what requests a new layout; the
    // view must already have layout params.
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.height = height;
    view.setLayoutParams(lp);
  }

  public static void setViewWidth(View view, int width) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.width = width;
    view.setLayoutParams(lp);
  }

  /** Stores which edge of the crop view was touched. */
  public final void detectTouchEdge(boolean outsideBounds) {
    // All five flags are cleared first, so a call with outsideBounds false leaves none of them
    // set.
    touchAbove = false;
    touchLeft = false;
    touchBelow = false;
    touchRight = false;
    touchInside = false;
    float dx = touchDownX - cropHolder.previewView.getX();
    // Both coordinates are taken relative to the preview view, and touchSlop is added to y before
    // any test.
    float dy = touchDownY - cropHolder.previewView.getY() + touchSlop;
    if (!outsideBounds) {
      return;
    }
    int topBound = cropHolder.cropView.getTop();
    int bottomBound = cropHolder.cropView.getBottom();
    int leftBound = cropHolder.cropView.getLeft();
    int rightBound = cropHolder.cropView.getRight();
    // A point strictly inside the box shrunk by touchSlop on every side sets touchInside. Outside
    // the box, below and above are tested before left and right, so a corner touch counts as
    // vertical.
    if (dx > leftBound + touchSlop
        && dx < rightBound - touchSlop
        && dy > topBound + touchSlop
        && dy < bottomBound - touchSlop) {
      touchInside = true;
    } else if (dy > bottomBound) {
      touchBelow = true;
    } else if (dy < topBound) {
      touchAbove = true;
    } else if (dx < leftBound) {
      touchLeft = true;
    } else if (dx > rightBound) {
      touchRight = true;
    } else {
      // What remains is the band within touchSlop of an edge, where the nearest edge wins and ties
      // go left, right, top, bottom in that order. With bounds 100..500 by 50..300, slop 20 and a
      // point at (110, 200), the distances are 10, 390, 150 and 100, so touchLeft is set.
      float distLeft = Math.abs(dx - leftBound);
      float distRight = Math.abs(dx - rightBound);
      float distTop = Math.abs(dy - topBound);
      float distBottom = Math.abs(dy - bottomBound);
      float min =
          Math.min(Math.min(Math.min(distLeft, distRight), distTop), distBottom);
      if (min == distLeft) {
        touchLeft = true;
      } else if (min == distRight) {
        touchRight = true;
      } else if (min == distTop) {
        touchAbove = true;
      } else if (min == distBottom) {
        touchBelow = true;
      }
    }
  }
}
