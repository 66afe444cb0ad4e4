/*
 * Gson type token that lets JSON be read into a HashMap with string keys and string values.
 */
package brivelin.app.lee.dlqwert;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HeadersTypeToken2 extends TypeToken<HashMap<String, String>> {
    public HeadersTypeToken2() {
        super();
    }
}
