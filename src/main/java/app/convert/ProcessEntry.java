/*
 * Mutable record of one conversion, held in the service's active-job list.
 */
package app.convert;

public final class ProcessEntry {

    public String sourcePath;
    public String outputName;
    public String mimeType;
    public long sizeBytes;
}
