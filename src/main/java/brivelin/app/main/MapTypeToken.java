package brivelin.app.main;

import java.util.HashMap;

// Generic type token for HashMap<String, String>
class MapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {
    /**
     * Empty subclass so the generic map type is kept at runtime.
     */
    public MapTypeToken() {}
}
