package brivelin.app.lee.dlqwert;

import java.util.List;

/**
 * This subclass keeps the generic List<M3u8.LINKS> type available at runtime.
 */
class LinksTypeToken extends lc.a_2<List<M3u8.LINKS>> {
    public LinksTypeToken() {}
}
