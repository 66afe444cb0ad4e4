package brivelin.app.lee.dlqwert;

import androidx.annotation.Keep;

/**
 * Holds one link entry, with fields bound by their serialized keys "url", "name" and "ext".
 */
public class M3u8$LINKS {

    @fc.b_2("url")
   String url;

    @fc.b_2("name")
   String name;

    @fc.b_2("ext")
     String ext;

    /**
     * Kept with a no-arg constructor so reflection can still create it after shrinking.
     */
    @Keep
    public M3u8$LINKS() {
    }
}
