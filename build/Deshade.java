// Rewrites the kotlin-android-extensions compiler plugin jar for the compiler kotlin-maven-plugin runs:
// the published jar is built against kotlin-compiler-embeddable (org/jetbrains/kotlin/com/intellij/...),
// kotlin-maven-plugin runs the unshaded kotlin-compiler (com/intellij/...). Uses the JDK's own copy of ASM.
// Run: java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED
//           --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED build/Deshade.java IN.jar OUT.jar
import java.io.*;
import java.util.zip.*;
import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

public class Deshade {
    static final String SHADED = "org/jetbrains/kotlin/com/intellij/";
    static final String PLAIN = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                return name.startsWith(SHADED) ? PLAIN + name.substring(SHADED.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
