package brivelin.app.main;

import java.util.ArrayList;

import reflect.TypeReference;

/**
 * Keeps the ArrayList<String> type argument available at runtime for generic deserialization.
 */
class StringListTypeToken4 extends TypeReference<ArrayList<String>> {
    public StringListTypeToken4() {
    }
}
