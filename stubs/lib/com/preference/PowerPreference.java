// Stand-in for the PowerPreference library, which no registry serves: this project's own code,
// with only the members the app calls.
package com.preference;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A preferences file that stores whole maps, each as one JSON string. The default file lives in
 * the running application's own preferences, found without an init call.
 */
public class PowerPreference {
    private final SharedPreferences preferences;

    private PowerPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PowerPreference getDefaultFile() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return new PowerPreference(app.getSharedPreferences("power_preference_default", Context.MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    public void putMap(String key, Map<?, ?> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                json.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        preferences.edit().putString(key, json.toString()).apply();
    }

    /**
     * Returns the stored map as an instance of the structure's map class, empty when none is stored.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map getMap(String key, MapStructure structure) {
        try {
            Map<Object, Object> map = (Map<Object, Object>) structure.mapClass.getDeclaredConstructor().newInstance();
            JSONObject json = new JSONObject(preferences.getString(key, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String name = keys.next();
                map.put(name, json.get(name));
            }
            return map;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
