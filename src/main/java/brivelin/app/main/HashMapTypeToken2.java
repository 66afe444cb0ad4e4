/*
 * A Gson type token for HashMap<String, String>, so fromJson can build a typed string map.
 */
package brivelin.app.main;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

class HashMapTypeToken2 extends TypeToken<HashMap<String, String>> {
    public HashMapTypeToken2() {
    }
}
