/*
 * Wraps one private SharedPreferences file that holds a single boolean flag.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the intro slides are still to be shown; they are until setShowIntro(false).
 */
public class IntroPrefs {

    private static final String PREFS_NAME = "intro";
    private static final String SHOW_INTRO = "SHOW_INTRO";

    private final SharedPreferences preferences;

    public IntroPrefs(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean shouldShowIntro() {
        // An absent key reads as true, so a fresh install or cleared app data shows the intro.
        return preferences.getBoolean(SHOW_INTRO, true);
    }

    public void setShowIntro(boolean showIntro) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean(SHOW_INTRO, showIntro).apply();
    }
}
