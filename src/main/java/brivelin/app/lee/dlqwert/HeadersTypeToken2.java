package brivelin.app.lee.dlqwert;

import java.util.HashMap;

/**
 * A type token that keeps the generic HashMap<String, String> type for deserializing headers.
 */
class HeadersTypeToken2 extends lc.a_2<HashMap<String, String>> {
    public HeadersTypeToken2() {
        super();
    }
}
