/*
 * STAND-IN for ML Kit translate (com.google.mlkit:translate, not served here): the source and
 * target language of a translator.
 */
package com.google.mlkit.nl.translate;

/**
 * Immutable once built, since both languages are final and have no setters.
 */
public class TranslatorOptions {

    private final String sourceLanguage;
    private final String targetLanguage;

    private TranslatorOptions(String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public static class Builder {
        private String sourceLanguage;
        private String targetLanguage;

        /**
         * Calling a setter again replaces the earlier value, so the last one before build wins.
         */
        public Builder setSourceLanguage(String language) {
            sourceLanguage = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            targetLanguage = language;
            return this;
        }

        /**
         * Neither language is checked against the known codes here. An unsupported pair builds
         * fine and only fails later, in Translator.downloadModelIfNeeded.
         */
        public TranslatorOptions build() {
            // Both languages must be set. For example, a builder given only
            // setTargetLanguage(FRENCH) throws here rather than producing options with a null
            // source.
            if (sourceLanguage == null || targetLanguage == null) {
                throw new IllegalArgumentException("Source and target languages are required");
            }
            return new TranslatorOptions(sourceLanguage, targetLanguage);
        }
    }
}
