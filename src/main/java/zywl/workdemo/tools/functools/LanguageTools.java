/*
 * Switches the app's locale between Chinese and English and reports which of the two the current
 * configuration uses, all through one lazily created shared instance.
 */
package zywl.workdemo.tools.functools;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageTools {
    static LanguageTools tools;
    public static final int CHINESE = 1, ENGLISH = 2;

    private LanguageTools() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner one keeps two threads
     * that both saw null from each creating an instance.
     */
    public static LanguageTools getInstance() {
        if (tools == null) {
            synchronized (LanguageTools.class) {
                if (tools == null) {
                    tools = new LanguageTools();
                }
            }
        }
        return tools;
    }

    public void changeLanguageTo(Context context, int languageType) {
        Configuration config = context.getResources().getConfiguration();
        // Both cases set the JVM default locale and the resources' locale, then push the change.
        // Any other value falls to default and changes nothing.
        switch (languageType) {
            case CHINESE:
                Locale.setDefault(Locale.CHINESE);
                config.locale = Locale.CHINESE;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                refreshSelf(context);
                break;
            case ENGLISH:
                Locale.setDefault(Locale.ENGLISH);
                config.locale = Locale.ENGLISH;
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
                refreshSelf(context);
                break;
            default:
                break;
        }
    }

    public int getLocalLanguage(Context context) {
        int languageType = CHINESE;

        String language = context.getResources().getConfiguration().locale.getLanguage();

        // Only the language code counts: "zh" in any region gives CHINESE, while "fr" gives
        // ENGLISH (2). Both branches overwrite the starting value.
        if (language.equals("zh")) {
            languageType = CHINESE;
        } else {
            languageType = ENGLISH;
        }

        return languageType;
    }

    private void refreshSelf(Context context) {
    }
}
