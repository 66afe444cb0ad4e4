package brivelin.app.lee.dlqwert;

import java.util.HashMap;

// Type token subclass that carries the HashMap<String, String> generic type via
// its own superclass.
class HeadersTypeToken extends lc.a_2<HashMap<String, String>> {
    public HeadersTypeToken() {}
}
