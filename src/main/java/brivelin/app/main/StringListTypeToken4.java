/*
 * Captures the ArrayList<String> type so Gson can deserialize string lists.
 */
package brivelin.app.main;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTypeToken4 extends TypeToken<ArrayList<String>> {
    public StringListTypeToken4() {
    }
}
