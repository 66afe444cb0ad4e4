/*
 * Captures List<String> as a generic type for Gson, which reads the type argument from this
 * subclass.
 */
package brivelin.app.main;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken2 extends TypeToken<List<String>> {
    public StringListTypeToken2() {}
}
