// Stand-in for the PowerPreference library, which no registry serves: this project's own code,
// with only the members the app calls.
package com.preference;

/**
 * Says which Map class a stored map is read back as. The key and value classes are kept for the
 * caller's information; stored maps hold String keys and values.
 */
public class MapStructure {
    final Class<?> mapClass;

    private MapStructure(Class<?> mapClass) {
        this.mapClass = mapClass;
    }

    public static MapStructure create(Class<?> mapClass, Class<?> keyClass, Class<?> valueClass) {
        return new MapStructure(mapClass);
    }
}
