/*
 * Holds the three Locale objects the app switches between, shared through one instance.
 */
package az.connect.myconnect.utils;

import java.util.Locale;

/**
 * The app's three languages. A single shared instance, reached through INSTANCE.
 */
public final class Locales {
    /**
     * Created when the class loads; the private constructor stops any other instance being made.
     */
    public static final Locales INSTANCE = new Locales();

    public final Locale azeri = new Locale("az");
    public final Locale english = new Locale("en");
    public final Locale russian = new Locale("ru");

    private Locales() {
    }

    public Locale getAzeri() {
        return azeri;
    }

    public Locale getEnglish() {
        return english;
    }

    public Locale getRussian() {
        return russian;
    }
}
