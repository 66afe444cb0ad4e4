package saf;

/**
 * The folder grant asked for on Android 11 and later, kept until the picker returns: the volume
 * name and the folder path inside it that the picked tree must match, and the key the grant is
 * saved under.
 */
public final class SafRequest {
    public String volumeName;
    public String relativePath;
    public String storageKey;

    public SafRequest(String volumeName, String relativePath, String storageKey) {
        this.volumeName = volumeName;
        this.relativePath = relativePath;
        this.storageKey = storageKey;
    }
}
