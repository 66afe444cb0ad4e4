package app.convert;

/**
 * Simple state for one export option.
 */
public final class ExportOptions {
  public boolean enabled;
  public boolean selected;
  public String label;
}
