package brivelin.app.main;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Carries the nested generic type to the codec.
 */
class StringListMapTypeToken extends lc.a_2<HashMap<String, ArrayList<String>>> {
  public StringListMapTypeToken() {}
}
