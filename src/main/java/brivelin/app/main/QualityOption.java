package brivelin.app.main;

/**
 * One entry of the page's "other_qualities" list; fields not given in the entry stay null.
 */
public final class QualityOption {
    public String url, name, quality, label;
    public String urlExtra, ext, extExtra, sizeUrl, sizeUrlExtra;
    // Known size in bytes as text, or null while it still has to be fetched
    public String sizeLong;
    public boolean audio, proOnly;
    // Passed to the page's m3u8 parser and the download dialog
    public String variant, codec, headers;

    public QualityOption(String url, String name, String quality) {
        this.url = url;
        this.name = name;
        this.quality = quality;
    }
}
