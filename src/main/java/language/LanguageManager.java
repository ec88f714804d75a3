package language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cysator.riverchief.framework.FrameApplication;

import java.util.Locale;

import common.UserManager;

/**
 * Switches the app's language (1 = English, 2 = Chinese): stores the choice and applies its
 * locale to the application's resources; screens opened afterwards show the new language.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public static Locale localeOf(int language) {
        return language == 1 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    /** The stored choice: 1 = English, 2 = Chinese. */
    public int getLanguage() {
        return UserManager.getInstance().getLanguage();
    }

    public void setLanguage(int language) {
        UserManager.getInstance().setLanguage(language);
        Context context = FrameApplication.getContext();
        if (context != null) {
            applyLanguage(context);
        }
    }

    /** Applies the stored language's locale to the resources of context (an open screen or the application). */
    public void applyLanguage(Context context) {
        Locale locale = localeOf(UserManager.getInstance().getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
