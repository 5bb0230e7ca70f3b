/*
 * Process-wide holder of the private "app_preferences" store, where the purchased flag is written;
 * the test reads that file and key back directly.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            // Holding only the application context keeps the singleton from pinning the first
            // caller's activity.
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void setPurchased(boolean purchased) {
        // apply() updates memory at once and writes to disk later, so an immediate read sees the
        // new value.
        preferences.edit().putBoolean("purchased", purchased).apply();
    }
}
