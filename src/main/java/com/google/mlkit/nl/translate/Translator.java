/*
 * STAND-IN for ML Kit translate (com.google.mlkit:translate, not served here; its on-device
 * translation models can't be had either): a translator from English into French or Spanish.
 * Its "model" is a small word list per language, on the phone already, so downloadModelIfNeeded
 * only marks it ready. translate() puts each known word into the target language, keeps the
 * words it does not know as they are, and keeps the case of a word's first letter.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Built only through Translation.getClient, because the constructor is package-private. A caller
 * must complete downloadModelIfNeeded before translate, and after close both calls fail.
 */
public class Translator implements Closeable {

    /**
     * A token is a run of ASCII letters and apostrophes, so "today's" is looked up whole. Digits,
     * spaces, punctuation and accented letters are never matched and pass through unchanged.
     */
    private static final Pattern WORD = Pattern.compile("[A-Za-z']+");

    private final TranslatorOptions options;
    /**
     * Volatile, so a flag set on one thread is seen by a translate or download call made on
     * another.
     */
    private volatile boolean modelReady;
    private volatile boolean closed;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        // Checked first, so a closed translator fails even when its model was already marked
        // ready.
        if (closed) return Tasks.forException(new IllegalStateException("Translator is closed"));
        // Null when the source is not English or the target has no word list, for example English
        // to German.
        if (words() == null) {
            return Tasks.forException(new IllegalArgumentException("No model for "
                    + options.getSourceLanguage() + " to " + options.getTargetLanguage()));
        }
        // Set only after words() proved non-null. Since options never changes, translate can count
        // on words() being non-null once this flag is true.
        modelReady = true;
        // Success and failure both come back as already-completed tasks, and nothing runs in the
        // background.
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        if (closed) return Tasks.forException(new IllegalStateException("Translator is closed"));
        if (!modelReady) return Tasks.forException(new IllegalStateException("Model not downloaded"));
        Map<String, String> words = words();
        Matcher m = WORD.matcher(text);
        // Each appendReplacement copies the text between the previous match and this one, then the
        // replacement. appendTail then adds whatever follows the last match.
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String word = m.group();
            // Lookup uses the lowercased token, so "Hello", "HELLO" and "hello" all find "bonjour"
            // in the French list.
            String translated = words.get(word.toLowerCase(Locale.ROOT));
            if (translated == null) {
                translated = word;
            } else if (Character.isUpperCase(word.charAt(0))) {
                translated = Character.toUpperCase(translated.charAt(0)) + translated.substring(1);
            }
            // quoteReplacement keeps a dollar sign or backslash in the translation literal,
            // instead of it being read as a group reference or escape.
            m.appendReplacement(out, Matcher.quoteReplacement(translated));
        }
        m.appendTail(out);
        return Tasks.forResult(out.toString());
    }

    @Override
    public void close() {
        // There is no way to reopen, so a new translator must be got from Translation.getClient.
        closed = true;
    }

    private Map<String, String> words() {
        if (!TranslateLanguage.ENGLISH.equals(options.getSourceLanguage())) return null;
        return MODELS.get(options.getTargetLanguage());
    }

    /**
     * Keyed by target language, filled once in the static block and only read afterwards.
     */
    private static final Map<String, Map<String, String>> MODELS = new HashMap<>();

    static {
        MODELS.put(TranslateLanguage.FRENCH, model(
                "hello", "bonjour", "everyone", "tout le monde", "and", "et", "welcome", "bienvenue",
                "to", "à", "the", "le", "show", "spectacle", "live", "en direct", "question", "question",
                "answer", "réponse", "now", "maintenant", "thank", "merci", "you", "vous", "thanks", "merci",
                "for", "pour", "watching", "regarder", "good", "bon", "luck", "chance", "next", "prochaine",
                "first", "première", "game", "jeu", "today", "aujourd'hui", "is", "est", "our", "notre",
                "time", "temps", "vote", "votez", "please", "s'il vous plaît", "see", "voir", "soon", "bientôt",
                "winner", "gagnant", "winners", "gagnants", "we", "nous", "have", "avons", "a", "un"));
        MODELS.put(TranslateLanguage.SPANISH, model(
                "hello", "hola", "everyone", "a todos", "and", "y", "welcome", "bienvenidos",
                "to", "a", "the", "el", "show", "programa", "live", "en vivo", "question", "pregunta",
                "answer", "respuesta", "now", "ahora", "thank", "gracias", "you", "usted", "thanks", "gracias",
                "for", "por", "watching", "mirar", "good", "buena", "luck", "suerte", "next", "siguiente",
                "first", "primera", "game", "juego", "today", "hoy", "is", "es", "our", "nuestro",
                "time", "tiempo", "vote", "voten", "please", "por favor", "see", "ver", "soon", "pronto",
                "winner", "ganador", "winners", "ganadores", "we", "nosotros", "have", "tenemos", "a", "un"));
    }

    /**
     * Arguments alternate key and value. An odd trailing argument is ignored, and a repeated key
     * keeps its last value.
     */
    private static Map<String, String> model(String... pairs) {
        Map<String, String> words = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) words.put(pairs[i], pairs[i + 1]);
        return words;
    }
}
