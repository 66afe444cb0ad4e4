/*
 * Sets up an AppBarLayout behavior whose drag callback is a FolderAppBarLayout; the (Context,
 * AttributeSet) constructor lets layouts name it in XML.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import app.files.ui.FolderAppBarLayout;

public class FolderActivityBehavior extends AppBarLayout.Behavior {
  public FolderActivityBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDragCallback(new FolderAppBarLayout());
  }
}
