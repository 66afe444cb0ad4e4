/*
 * Plain holder of two codec flags and a label, with no behaviour.
 */
package app.convert;

public final class ExportOptions {
  public boolean videoIsH264;
  public boolean audioIsAac;
  public String label;
}
