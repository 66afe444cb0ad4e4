/*
 * Gson type token for HashMap<String, String>, so the generic type survives at runtime for
 * deserializing.
 */
package brivelin.app.main;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    public HashMapTypeToken() {
    }
}
