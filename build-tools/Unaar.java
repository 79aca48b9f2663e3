import java.io.IOException;
import java.nio.file.*;
import java.util.zip.*;

/** java Unaar.java DIR... : unzips every DIR/x.aar into DIR/x/ (maven-dependency-plugin has no 'aar' unarchiver). */
public class Unaar {
    public static void main(String[] dirs) throws IOException {
        for (String dir : dirs) {
            if (!Files.isDirectory(Path.of(dir))) continue;
            try (DirectoryStream<Path> aars = Files.newDirectoryStream(Path.of(dir), "*.aar")) {
                for (Path aar : aars) {
                    Path dst = Path.of(dir, aar.getFileName().toString().replaceFirst("\\.aar$", ""));
                    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                            Path f = dst.resolve(e.getName()).normalize();
                            if (!f.startsWith(dst)) throw new IOException("bad entry " + e.getName());
                            if (e.isDirectory()) { Files.createDirectories(f); continue; }
                            Files.createDirectories(f.getParent());
                            Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }
}
