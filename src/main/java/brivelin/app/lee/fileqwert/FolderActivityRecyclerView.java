package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FolderActivityRecyclerView extends RecyclerView {
  public FolderActivityRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Drops the horizontal fling and caps the vertical fling velocity.
  @Override
  public final boolean fling(int velocityX, int velocityY) {
    // The vertical velocity is clamped symmetrically to plus or minus maxFlingVelocity; for example,
    // with 300 px, a fling of -900 becomes -300 and 120 stays 120.
    int limit = velocityY < 0 ? Math.max(velocityY, -FileqwertFolderActivityQw.maxFlingVelocity) : Math.min(velocityY, FileqwertFolderActivityQw.maxFlingVelocity);
    return super.fling(0, limit);
  }
}
