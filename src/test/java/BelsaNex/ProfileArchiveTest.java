package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;
import jdk.security.jarsigner.JarSigner;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileArchiveTest {
    @TempDir
    static Path dir;
    static File signed;

    // a .apip: manifest with the profile attributes, two profiles, a file whose name holds a profile's, a nested file; signed with the JDK's JarSigner
    @BeforeAll
    static void makeArchive() throws Exception {
        Manifest mf = new Manifest();
        Attributes main = mf.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("SensitiveProfileProps", "Password,OAuthToken");
        main.putValue("testquery", "SELECT 1");
        File plain = dir.resolve("plain.apip").toFile();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(plain), mf)) {
            for (String[] e : new String[][] {{"Users.rsd.txt", "notes"}, {"Users.rsd", "<users/>"}, {"GetOrders.rsb", "<orders/>"}, {"docs/readme.txt", "x"}}) {
                jar.putNextEntry(new JarEntry(e[0]));
                jar.write(e[1].getBytes(StandardCharsets.UTF_8));
                jar.closeEntry();
            }
        }
        File ks = dir.resolve("ks.p12").toFile();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "t", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=Test", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "secret1", "-keypass", "secret1")
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, "secret1".toCharArray());
        }
        JarSigner signer = new JarSigner.Builder((PrivateKey)store.getKey("t", "secret1".toCharArray()),
                CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(store.getCertificateChain("t"))))
                .signerName("TEST").build();
        signed = dir.resolve("signed.apip").toFile();
        try (ZipFile in = new ZipFile(plain); OutputStream out = new FileOutputStream(signed)) {
            signer.sign(in, out);
        }
    }

    // a copy of the signed archive with one entry replaced
    private static File tampered(String name, String entry, String text) throws Exception {
        File f = dir.resolve(name).toFile();
        try (ZipFile in = new ZipFile(signed); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (Enumeration<? extends ZipEntry> en = in.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                out.putNextEntry(new ZipEntry(e.getName()));
                byte[] data = in.getInputStream(e).readAllBytes();
                out.write(e.getName().equals(entry) ? (new String(data, StandardCharsets.UTF_8) + text).getBytes(StandardCharsets.UTF_8) : data);
                out.closeEntry();
            }
        }
        return f;
    }

    @Test
    void listsProfiles() throws Exception {
        assertEquals(List.of("Users.rsd", "GetOrders.rsb"), new ProfileArchive(signed.getPath()).listEntries());
    }

    @Test
    void readsWithSignatureVerification() throws Exception {
        ProfileArchive archive = new ProfileArchive(signed.getPath());
        assertEquals("<users/>", archive.readVerified("Users.rsd", true));
        assertEquals("<orders/>", archive.readVerified("getorders.rsb", true));

        Exception e = assertThrows(Exception.class,
                () -> new ProfileArchive(tampered("t1.apip", "Users.rsd", " ").getPath()).readVerified("Users.rsd", true));
        assertTrue(e.getMessage().contains("Invalid signature digest for 'Users.rsd'"), e.getMessage());
        // an altered .SF no longer matches the signature block
        e = assertThrows(Exception.class,
                () -> new ProfileArchive(tampered("t2.apip", "META-INF/TEST.SF", "X-Extra: 1\r\n\r\n").getPath()).readVerified("Users.rsd", true));
        assertTrue(e.getMessage().contains(".SF"), e.getMessage());
        // an archive without signature files is refused when verification is asked for
        e = assertThrows(Exception.class, () -> new ProfileArchive(dir.resolve("plain.apip").toString()).readVerified("Users.rsd", true));
        assertTrue(e.getMessage().contains("Unable to find the signature file"), e.getMessage());
        // without verification the tampered profile is read as it is
        assertEquals("<users/> ", new ProfileArchive(dir.resolve("t1.apip").toString()).readVerified("Users.rsd", false));
    }

    @Test
    void manifestPropertiesAndMasking() throws Exception {
        ProfileArchive archive = new ProfileArchive(signed.getPath());
        assertEquals("SELECT 1", archive.getProperties().get("TestQuery"));
        assertTrue(archive.isSensitive("password"));
        assertFalse(archive.isSensitive("User"));
        assertEquals("User=bob;Password=****;OAuthToken=****;", archive.maskSensitive("User=bob;Password='a;b';OAuthToken=t", "****"));
        assertEquals("****", archive.maskSensitive("User", "****"));
    }

    @Test
    void readsFromHttpUrlOnceAndDeletesTheCache() throws Exception {
        byte[] body = Files.readAllBytes(signed.toPath());
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.apip", x -> {
            hits.incrementAndGet();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.apip";
            ProfileArchive archive = new ProfileArchive(url);
            assertEquals(List.of("Users.rsd", "GetOrders.rsb"), archive.listEntries());
            assertEquals("<users/>", archive.readVerified("Users.rsd", true));
            assertEquals(1, hits.get());
            FileNameBuilder name = new FileNameBuilder();
            name.append(url);
            File cache = new File(TempDirectory.getPath(), name.build());
            assertTrue(cache.isFile());
            archive.deleteCache();
            assertFalse(cache.exists());
            assertEquals("<users/>", archive.readVerified("Users.rsd", true));
            assertEquals(2, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
