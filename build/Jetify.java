import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Jetifier for Maven: rewrites android.support.* references to androidx.* in every AAR/JAR of
 * args[0] (names start with the groupId: copy-dependencies prependGroupId) and writes the
 * results, same file names, to args[1]; files that need no change, and androidx.* itself, are
 * copied. Run with the jetifier-processor jars on the class path:
 *   java -cp JETIFIER_CP build/Jetify.java IN_DIR OUT_DIR
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, false, null);
        File[] files = in.listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".jar"));
        if (files == null) return;
        int changed = 0;
        for (File f : files) {
            File dest = new File(out, f.getName());
            if (dest.isFile() && dest.lastModified() >= f.lastModified()) continue;
            // androidx itself is never jetified (androidx.core keeps android.support.v4 AIDL names)
            if (f.getName().startsWith("androidx.")) {
                Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            File tmp = new File(out, f.getName() + ".tmp");
            tmp.delete();
            processor.transform2(Set.of(new FileMapping(f, tmp)), false, true);
            if (tmp.isFile()) {
                Files.move(tmp.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                changed++;
                System.out.println("jetified " + f.getName());
            } else {
                Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.out.println("jetifier: " + changed + " of " + files.length + " archives rewritten");
    }
}
