/*
 * Maps each string key to a list of strings, appending values in call order and keeping repeated
 * values as separate items.
 */
package app.prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StringMultiMap {

  public final HashMap<String, List<String>> map = new HashMap<>();

  public final void addValue(String key, String value) {
    if (map.containsKey(key)) {
      map.get(key).add(value);
    } else {
      List<String> values = new ArrayList<String>();
      values.add(value);
      map.put(key, values);
    }
  }
}
