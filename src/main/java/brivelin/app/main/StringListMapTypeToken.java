/*
 * Captures the HashMap<String, ArrayList<String>> type so Gson can deserialise it.
 */
package brivelin.app.main;

import java.util.ArrayList;
import java.util.HashMap;

class StringListMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, ArrayList<String>>> {
  public StringListMapTypeToken() {}
}
