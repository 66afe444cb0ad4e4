package popup;

/**
 * The row popup open on the downloads screen: its dialog and the row position.
 */
public final class PopupHolder {
    public final char kind;
    public final int type;
    public Object dialog;
    public int position;

    public PopupHolder(char kind, int type) {
        this.kind = kind;
        this.type = type;
    }
}
