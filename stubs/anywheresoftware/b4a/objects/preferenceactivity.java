// Stand-in for the B4A runtime (not served by any registry): the preference library; its
// PreferenceManager reads and writes the app's default shared preferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class preferenceactivity {
    public static class PreferenceManager {
        private static SharedPreferences preferences() {
            Context context = BA.applicationContext;
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }

        /** The saved string, or "" when none was saved. */
        public String GetString(String key) {
            return preferences().getString(key, "");
        }

        public void SetString(String key, String value) {
            preferences().edit().putString(key, value).apply();
        }
    }
}
