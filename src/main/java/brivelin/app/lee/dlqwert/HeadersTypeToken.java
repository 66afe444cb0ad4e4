package brivelin.app.lee.dlqwert;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Type token subclass that carries the HashMap<String, String> generic type via
// its own superclass.
class HeadersTypeToken extends TypeToken<HashMap<String, String>> {
    public HeadersTypeToken() {}
}
