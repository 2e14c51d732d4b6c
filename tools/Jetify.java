/*
 * Build tool, run by pom.xml (antrun, Java's single-file launch): rewrites an AAR built on the old
 * support library (android.support.*) to AndroidX in place, as a phone build's
 * android.enableJetifier=true does, with Jetifier's processor and its default mappings: the classes
 * in classes.jar, the layouts and the manifest. Arguments: the AAR, then a file that is left beside
 * it when done (a copy of the result; the build skips an AAR whose file is newer).
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Stream;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File aar = new File(args[0]), done = new File(args[1]);
        // entries dated now: the unzip into target/classes (overwrite="false") replaces an earlier build's classes
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getNOW());
        // copyUnmodifiedLibsAlso: this processor counts an AAR whose nested classes.jar changed as unmodified
        processor.transform2(Set.of(new FileMapping(aar, done)), true, false);
        Files.copy(done.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        done.setLastModified(System.currentTimeMillis());
        // an earlier build's unzipped copy goes, so that its res/ is compiled again
        File unzipped = new File(args[0].replaceFirst("\\.aar$", ""));
        if (unzipped.isDirectory()) try (Stream<java.nio.file.Path> walk = Files.walk(unzipped.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
