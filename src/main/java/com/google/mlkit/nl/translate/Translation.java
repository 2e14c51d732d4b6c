/*
 * STAND-IN for ML Kit translate (com.google.mlkit:translate, not served here): makes the
 * translator of a language pair (see Translator).
 */
package com.google.mlkit.nl.translate;

public final class Translation {

    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
