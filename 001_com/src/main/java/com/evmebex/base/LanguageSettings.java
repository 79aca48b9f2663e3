package com.evmebex.base;

/**
 * The name BaseMvpActivity uses for LocaleManager's language setting.
 */
public class LanguageSettings {

    private static final LanguageSettings INSTANCE = new LanguageSettings();

    public static LanguageSettings getInstance() {
        return INSTANCE;
    }

    public void setLanguage(String language) {
        LocaleManager.getInstance().setLanguage(language);
    }

    public String getLanguage() {
        return LocaleManager.getInstance().getLanguage();
    }
}
