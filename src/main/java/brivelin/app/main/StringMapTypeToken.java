package brivelin.app.main;

import java.util.HashMap;

// TOKEN IS NEEDED HERE TO TELL THE CODEC TO RETURN A GENERIC OBJECT REPRESENTING THE TYPE
class StringMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, String>> {
  public StringMapTypeToken() {}
}
