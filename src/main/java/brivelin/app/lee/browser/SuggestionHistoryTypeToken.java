package brivelin.app.lee.browser;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

// Captures the generic map type for deserialization.
class SuggestionHistoryTypeToken extends TypeToken<HashMap<Integer, Suggestion$Data>> {
    public SuggestionHistoryTypeToken() {
    }
}
