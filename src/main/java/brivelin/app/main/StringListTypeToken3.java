package brivelin.app.main;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * A Gson type token for List<String>.
 */
class StringListTypeToken3 extends TypeToken<List<String>> {
    public StringListTypeToken3() {
    }
}
