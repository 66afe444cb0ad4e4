package brivelin.app.main;

import java.util.HashMap;

import jsontypes.TypeReference;

/**
 * Type token so the JSON codec decodes a header object into HashMap<String, String>.
 */
class HashMapTypeToken2 extends TypeReference<HashMap<String, String>> {
    public HashMapTypeToken2() {
    }
}
