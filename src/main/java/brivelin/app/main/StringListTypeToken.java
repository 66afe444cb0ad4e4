package brivelin.app.main;

import java.util.ArrayList;

// Generic type token for ArrayList<String>
class StringListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
    /**
     * Empty subclass so the generic list type is kept at runtime.
     */
    public StringListTypeToken() {}
}
