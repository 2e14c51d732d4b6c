/*
 * STAND-IN for ML Kit translate (com.google.mlkit:translate, not served here): the language codes
 * the app names (BCP-47, as ML Kit's).
 */
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";
    public static final String SPANISH = "es";

    private TranslateLanguage() {
    }
}
