package brivelin.app.main;

import reflect.TypeReference;

import java.util.List;

/**
 * Type token that carries the generic List<String> type, which erasure would otherwise lose.
 */
class StringListTypeToken2 extends TypeReference<List<String>> {
    public StringListTypeToken2() {}
}
