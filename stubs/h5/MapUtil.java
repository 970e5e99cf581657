package h5;

import java.util.HashMap;

/**
 * Stand-in for the shrinker's outlined helper that StringTable calls under this name: it puts two
 * id-text pairs into the map, in the argument order the calls use.
 */
public final class MapUtil {
  private MapUtil() {}

  @SuppressWarnings({"rawtypes", "unchecked"})
  public static void putPair(int firstId, HashMap map, String firstText, int secondId, String secondText) {
    map.put(firstId, firstText);
    map.put(secondId, secondText);
  }
}
