package brivelin.app.lee.browser;

import java.util.HashMap;

import reflect.TypeReference;

// Captures the generic map type for deserialization.
class SuggestionHistoryTypeToken extends TypeReference<HashMap<Integer, Suggestion.Data>> {
    public SuggestionHistoryTypeToken() {
    }
}
