import java.nio.file.*;
import java.util.regex.*;

/** java GenPublic.java R.java out/values/public.xml : one <public> per constant of the hand-written R's resource classes
 *  ("public static final class type { public static final int name = 0x..; }", hex or decimal), plus an <item type="id">
 *  per id, so that aapt gives each resource exactly the value that R holds. R's code and styleable arrays are skipped. */
public class GenPublic {
    public static void main(String[] a) throws Exception {
        String src = Files.readString(Path.of(a[0])).replaceAll("(?s)/\\*.*?\\*/|//[^\n]*", "");
        Matcher cls = Pattern.compile("public\\s+static\\s+final\\s+class\\s+(\\w+)\\s*\\{([^{}]*)\\}").matcher(src);
        Pattern konst = Pattern.compile("public\\s+static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        while (cls.find()) {
            String type = cls.group(1);
            if (type.equals("styleable")) continue;
            Matcher m = konst.matcher(cls.group(2));
            while (m.find()) {
                long v = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
                if (type.equals("id")) // aapt: "Public symbol id/x declared here is not defined" unless the id is also an <item>
                    out.append("  <item type=\"id\" name=\"").append(m.group(1)).append("\"/>\n");
                out.append("  <public type=\"").append(type).append("\" name=\"").append(m.group(1))
                   .append("\" id=\"0x").append(Long.toHexString(v)).append("\"/>\n");
            }
        }
        Path dst = Path.of(a[1]);
        Files.createDirectories(dst.getParent());
        Files.writeString(dst, out.append("</resources>\n").toString());
    }
}
