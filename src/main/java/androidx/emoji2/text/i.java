package androidx.emoji2.text;

/**
 * App holder that R8 merged under a library name (ActionRunnable case 24): c holds the task whose
 * FolderDialogController's folder list scrolls, b the position to scroll to.
 */
public final class i {
    public Object c;
    public int b;
}
