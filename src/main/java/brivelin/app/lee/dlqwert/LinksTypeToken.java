/*
 * Gson type token that keeps the generic type List<M3u8$LINKS> for deserialization.
 */
package brivelin.app.lee.dlqwert;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LinksTypeToken extends TypeToken<List<M3u8$LINKS>> {
    public LinksTypeToken() {}
}
