package brivelin.app.lee.browser;

/**
 * Marks the listener CustomEditText tells of back presses before the IME takes them.
 */
public interface EmptyMarker {
}
