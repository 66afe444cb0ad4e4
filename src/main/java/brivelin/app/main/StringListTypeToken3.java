package brivelin.app.main;

import java.util.List;

import jsontypes.TypeReference;

/**
 * Type token so the JSON codec decodes a JSON array into List<String>.
 */
class StringListTypeToken3 extends TypeReference<List<String>> {
    public StringListTypeToken3() {
    }
}
