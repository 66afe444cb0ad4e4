package brivelin.app.lee.browser;

import java.util.HashMap;

import reflect.TypeReference;

// Captures the generic map type for deserialization.
class SuggestionCacheTypeToken extends TypeReference<HashMap<Integer, Suggestion.Data>> {
    public SuggestionCacheTypeToken() {
    }
}
