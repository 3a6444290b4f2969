// Replacement of the tool's Map (keeps the order of insertion).
package anywheresoftware.b4a.objects.collections;

import java.util.LinkedHashMap;

public class Map {
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();

    public void Put(Object key, Object value) {
        map.put(key, value);
    }

    public List Values() {
        List values = new List();
        values.Initialize();
        for (Object v : map.values())
            values.Add(v);
        return values;
    }

    @Override
    public String toString() {
        // Only the entries' text; the real Map prefixes "(MyMap) ".
        return String.valueOf(map);
    }
}
