/* Stand-in for the app's backend (not served): points the fixed host names of the code at this machine, with a TLS certificate for them. */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The run and the tests start the JVM with
 * -Djdk.net.hosts.file=FILE -Djavax.net.ssl.trustStore=STORE -Djavax.net.ssl.trustStorePassword=stubserver.
 * At start the server writes FILE (each host name below at the address it listens on) and, when
 * STORE is missing or lacks a name, makes STORE with keytool: one self-signed certificate for all
 * the names, which the server presents and the JVM then trusts.
 */
final class LocalHosts {

    static final String PASSWORD = "stubserver";
    private static final String ALIAS = "stubserver";

    /** Every host name the code connects to. */
    static final String[] NAMES = {
            "appv2.service.example", "pluto.service.example", "rooms.example", "chatroom.service.example", "api.service.example",
            "api.example", "app.service.example", "im.service.example", "im.example",
            "h5app.service.example", "h5.example", "h5v2.example", "h5v2.service.example", "h5.web.example",
            "static.example", "upload.example", "oss.example", "oss.upload.example", "cdn.example",
            "img.example", "s1.img.example", "s2.img.example", "s3.img.example", "s4.img.example",
            "s5.img.example", "s6.img.example", "s7.img.example", "s8.img.example", "s7.upload.example",
            "s7.images.example", "imgx.image-host.example", "app-img.example", "app.example",
            "appv2.example", "appv2.host.example", "h5v2.host.example", "appv2.login-host.example",
    };

    private LocalHosts() {
    }

    /**
     * Writes the hosts file the JVM was started with, if any.
     */
    static void writeHostsFile(String address) throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null || path.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder("127.0.0.1 localhost");
        String hostname = localHostname();
        if (hostname != null) {
            text.append(' ').append(hostname);
        }
        text.append('\n');
        for (String name : NAMES) {
            text.append(address).append(' ').append(name).append('\n');
        }
        Path target = new File(path).getAbsoluteFile().toPath();
        Files.createDirectories(target.getParent());
        Path temp = Files.createTempFile(target.getParent(), "hosts", ".tmp");
        Files.write(temp, text.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * The key store with the server's certificate: the JVM's trust store when one is set, so that
     * the same file is trusted, else a file in the temp folder.
     */
    static synchronized KeyStore keyStore() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        File file = path == null || path.isEmpty()
                ? new File(System.getProperty("java.io.tmpdir"), "stubserver-tls.p12")
                : new File(path);
        KeyStore store = load(file);
        if (store == null || !coversAllNames(store)) {
            generate(file);
            store = load(file);
        }
        return store;
    }

    private static KeyStore load(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream input = new FileInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(input, PASSWORD.toCharArray());
            return store;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean coversAllNames(KeyStore store) throws Exception {
        if (!store.isKeyEntry(ALIAS)) {
            return false;
        }
        X509Certificate certificate = (X509Certificate) store.getCertificate(ALIAS);
        Collection<List<?>> alternatives = certificate.getSubjectAlternativeNames();
        Set<Object> names = new HashSet<>();
        if (alternatives != null) {
            for (List<?> alternative : alternatives) {
                names.add(alternative.get(1));
            }
        }
        for (String name : NAMES) {
            if (!names.contains(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * keytool makes the key pair and certificate; the certificate is then also stored as a trusted
     * entry, so the file serves as the JVM's trust store.
     */
    private static void generate(File file) throws Exception {
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        File temp = new File(parent, file.getName() + ".new");
        temp.delete();
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String name : NAMES) {
            san.append(",dns:").append(name);
        }
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        for (String argument : new String[]{"-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stubserver", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", temp.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD}) {
            command.add(argument);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore store = load(temp);
        store.setCertificateEntry(ALIAS + "-trusted", store.getCertificate(ALIAS));
        try (OutputStream output2 = new FileOutputStream(temp)) {
            store.store(output2, PASSWORD.toCharArray());
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static String localHostname() {
        try {
            return new String(Files.readAllBytes(new File("/proc/sys/kernel/hostname").toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return System.getenv("HOSTNAME");
        }
    }
}
