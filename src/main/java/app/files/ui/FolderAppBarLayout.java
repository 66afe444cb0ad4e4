package app.files.ui;

/**
 * App bar subclass with no behaviour of its own.
 */
public final class FolderAppBarLayout extends com.google.android.material.appbar.f {}
