package brivelin.app.lee.dlqwert;

import brivelin.app.lee.browser.WvqwertActivityQw;

public final class DynMeta {
    public String resolution;
    public long byteOffset;
    public long byteLength;
    public String url;
    // Probe result (MediaHelper.probe): file size, duration and its text.
    public long size;
    public long durationMs;
    public String durationText;

    public DynMeta(String url, String resolution) {
        this.byteOffset = -1;
        this.byteLength = -1;
        this.url = url;
        this.resolution = resolution;
        // An optional "#phbytes=offset&length" suffix carries a byte range
        int index = url.lastIndexOf("#phbytes=");
        if (index != -1) {
            // The value 9 is the length of "#phbytes=".
            String[] rangeParts = url.substring(index + 9).split("&");
            try {
                long offset = Long.parseLong(rangeParts[0]);
                long length = Long.parseLong(rangeParts[1]);
                String baseUrl = url.substring(0, index);
                this.byteOffset = offset;
                this.byteLength = length;
                this.url = baseUrl;
            } catch (Exception e) {
            }
        }
    }

    public boolean isInvalid() {
        if (this.resolution != null) {
            // Resolution is expected as "WIDTHxHEIGHT". Any other form throws from the parse or
            // the index.
            String[] dims = this.resolution.split("x");
            return Integer.parseInt(dims[0]) < WvqwertActivityQw.maxTabs || Integer.parseInt(dims[1]) < WvqwertActivityQw.maxTabs;
        }
        return false;
    }

    /**
     * Requires a size that passes the dimension check. Any known duration must be at least the
     * threshold, and a positive duration with its text or a positive file size is required.
     */
    public boolean hasVideo() {
        if (!isInvalid()) {
            return (this.durationMs <= 0 || this.durationMs >= WvqwertActivityQw.clearDelayMs) && ((this.durationText != null && this.durationMs > 0) || this.size > 0);
        }
        return false;
    }

    public DynMeta() {
    }
}
