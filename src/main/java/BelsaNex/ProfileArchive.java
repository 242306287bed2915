package BelsaNex;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ProfileArchive implements ProfileProvider {

    // Canonical spellings of the manifest attributes read by parseProperties
    private static String[] KNOWN_KEYS = new String[] {
            "AppCfg",
            "ConnectionDefaults",
            "RequiredProperties",
            "SensitiveProfileProps",
            "TestQuery",
            "TestTable",
            "Updated",
    };

    private String location;
    private volatile String cachedFile;
    private List<String> entries;
    private Hashtable<String, String> properties;

    public ProfileArchive(String location) {
        this.location = location;
    }

    @Override
    public List<String> listEntries() throws Exception {
        if (this.entries == null) {
            ArchiveExtractor extractor = new ArchiveExtractor();

            try {
                extractor.open(this.openStream());
                extractor.scanEntries();
                this.entries = extractor.getEntryNames();
            } finally {
                try {
                    extractor.close();
                } catch(Exception ignored) {
                }

            }
        }

        return this.entries;
    }

    public Hashtable<String, String> getProperties() throws Exception {
        if (this.properties == null) {
            ArchiveExtractor extractor = new ArchiveExtractor();

            try {
                extractor.open(this.openStream());
                extractor.scanEntries();
                String manifestName = extractor.getManifestName();
                if (StringUtil.isEmpty(manifestName)) {
                    this.properties = new Hashtable<String, String>();
                } else {
                    extractor.extractAll(manifestName);
                    byte[] manifestBytes = extractor.getEntryBytes(manifestName);
                    this.properties = this.parseProperties(manifestBytes);
                }
            } finally {
                try {
                    extractor.close();
                } catch(Exception ignored) {
                }

            }
        }

        return this.properties;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String readVerified(String profileName, boolean verify) throws Exception {
        if (StringUtil.isEmpty(profileName)) {
            throw ErrorFactory.create(ErrorSource.CORE, "The profile name is empty.");
        }

        ArchiveExtractor archExtract = new ArchiveExtractor();
        try {
            byte[] profileBytes;
            archExtract.open(this.openStream());

            String signatureBlock = null;

            if (verify) {

                archExtract.scanEntries();
                signatureBlock = archExtract.getSignatureBlock();
            }

            if (verify) {
                String fileSignature = archExtract.getSignatureFileName();
                String manifest = archExtract.getManifestName();
                if (StringUtil.isEmpty(signatureBlock) || StringUtil.isEmpty(fileSignature) || StringUtil.isEmpty(manifest)) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the signature file or manifest in the profile archive.");
                }

                String fileList = StringUtil.format("{0}|{1}|{2}|{3}", new String[]{profileName, signatureBlock, fileSignature, manifest});

                archExtract.extractAll(fileList);

                byte[] sigBlock = archExtract.getEntryBytes(signatureBlock);
                byte[] fileSigBytes = archExtract.getEntryBytes(fileSignature);
                byte[] manifestBytes = archExtract.getEntryBytes(manifest);
                if (sigBlock == null || fileSigBytes == null || manifestBytes == null) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the signature file, digital signature or manifest file in the profile archive.");
                }

                if (!this.verifySignatureMessage(fileSigBytes, sigBlock)) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Invalid signature digest for .SF file.");
                }

                if (!this.verifyManifestDigest(manifestBytes, fileSigBytes)) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Invalid signature digest for .MF file.");
                }

                profileBytes = archExtract.getEntryBytes(profileName);
                if (profileBytes == null) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the '{0}' profile in the profile archive.", new Object[]{profileName});
                }

                if (!this.verifyEntryDigest(profileName, profileBytes, fileSigBytes, manifestBytes)) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Invalid signature digest for '{0}' file.", new Object[]{profileName});
                }

                if (this.properties == null) {
                    this.properties = this.parseProperties(manifestBytes);
                }
            } else {
                archExtract.extractAll(profileName);
                profileBytes = archExtract.getEntryBytes(profileName);
            }

            if (profileBytes == null) {
                throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the '{0}' profile in the profile archive.", new Object[]{profileName});
            } else {
                return StringUtil.newString(profileBytes, "utf-8");
            }
        } finally {
            try {
                archExtract.close();
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Checks if the profile key is listed in the profile's SensitiveProfileProps attribute.
     * @param key Property key name
     * @return true if the key is a sensitive property.
     */
    @Override
    public boolean isSensitive(String key) {
        try {
            Hashtable<String, String> profileProperties = this.getProperties();
            if (profileProperties.containsKey("SensitiveProfileProps")) {
                String[] properties = StringUtil.split(profileProperties.get("SensitiveProfileProps"), ",");

                for(int i = 0; i < properties.length; ++i) {
                    if (StringUtil.equalsIgnoreCase(key, properties[i])) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds a "name=value;" property list with the values of sensitive properties replaced.
     * @param content Properties to parse.
     * @param maskValue The value written in place of each sensitive value.
     * @return The rebuilt property list, or maskValue if the content cannot be parsed.
     */
    @Override
    public String maskSensitive(String content, String maskValue) {
        String result = "";

        try {
            PropertyEntry[] entries = PropertyParser.parse(content);

            for(int i = 0; i < entries.length; ++i) {
                if (this.isSensitive(entries[i].name)) {
                    result = result + entries[i].name + "=" + maskValue + ";";
                } else {
                    result = result + entries[i].name + "=" + entries[i].getValue() + ";";
                }
            }
        } catch (Exception e) {
            result = maskValue;
        }

        return result;
    }

    /**
     * Deletes the locally cached copy of a downloaded profile package.
     */
    @Override
    public void deleteCache() {
        if (this.cachedFile != null) {
            try {
                StringUtil.deleteFile(this.cachedFile);
            } catch (Exception ignored) {
            }
            this.cachedFile = null;
        }

    }

    private static String canonicalKey(String key) {
        for(int i = 0; i < KNOWN_KEYS.length; ++i) {
            String knownKey = KNOWN_KEYS[i];
            if (StringUtil.equalsIgnoreCase(knownKey, key)) {
                return knownKey;
            }
        }

        return key;
    }
    private Hashtable<String, String> parseProperties(byte[] fileContents) throws Exception {
        ManifestReader parser = new ManifestReader(fileContents);
        Hashtable<String, String> result = new Hashtable<>();

        while(parser.readNext() && !StringUtil.equalsIgnoreCase("NAME", parser.getKey())) {
            result.put(canonicalKey(parser.getKey()), parser.getValue());
        }

        return result;
    }

    private InputStream openStream() throws Exception {
        String location = this.location;
        if (StringUtil.isEmpty(location)) {
            throw ErrorFactory.create(ErrorSource.CORE, "Unable to open profile package, the 'Location' property is required.");
        } else {
            boolean isHttp = false;

            try {
                URI uri = URI.create(location);
                isHttp = StringUtil.equals(uri.getScheme(), "http", true) || StringUtil.equals(uri.getScheme(), "https", true);
            } catch (Exception ignored) {
            }

            if (isHttp) {

                // Remote packages are downloaded once into a temporary file
                if (StringUtil.isEmpty(this.cachedFile)) {
                    synchronized(this) {

                        if (StringUtil.isEmpty(this.cachedFile)) {
                            FileNameBuilder nameBuilder = new FileNameBuilder();
                            nameBuilder.append(this.location);
                            String cachePath = StringUtil.combinePath(TempDirectory.getPath(), nameBuilder.build());
                            if (StringUtil.fileExists(cachePath)) {
                                StringUtil.deleteFile(cachePath);
                            }

                            InputStream input = null;
                            OutputStream output = null;

                            try {
                                input = (new UrlStreamFactory()).open(location, "r", false);
                                output = FileStreams.openOutput(StorageContext.DEFAULT, cachePath, 2, true);
                                byte[] buffer = new byte[10240];

                                int read;
                                while((read = input.read(buffer, 0, buffer.length)) > 0) {
                                    output.write(buffer, 0, read);
                                }

                                output.close();
                                this.cachedFile = cachePath;
                            } catch (Exception e) {
                                try {
                                    StringUtil.deleteFile(cachePath);
                                } catch (Exception ignored) {
                                }

                                throw e;
                            } finally {
                                if (input != null) {
                                    try {
                                        input.close();
                                    } catch (Exception ignored) {
                                    }
                                }

                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (Exception ignored) {
                                    }
                                }

                            }
                        }
                    }
                }

                location = this.cachedFile;
            }

            FileStreamFactory factory = new FileStreamFactory(null);
            return factory.open(location, "r", false);
        }
    }

    private boolean verifySignatureMessage(byte[] signatureFileContent, byte[] signatureBlockContent) throws Exception {
        SignatureVerifier validator = new SignatureVerifier();
        String command = "VerifyMessageSignature=" + StringUtil.encodeBase64(signatureFileContent) + "," + StringUtil.encodeBase64(signatureBlockContent);
        String verified = validator.config(command);
        return StringUtil.equals(verified, "true", true);
    }

    private boolean verifyManifestDigest(byte[] manifestBytes, byte[] signatureFileBytes) throws Exception {
        String algorithm = null;
        String digestValue = null;
        ManifestReader manifestReader = new ManifestReader(signatureFileBytes);

        while(manifestReader.readNext()) {
            if (StringUtil.endsWith(manifestReader.getKey(), "-DIGEST-MANIFEST", true)) {
                algorithm = manifestReader.getKey();
                digestValue = manifestReader.getValue();
                break;
            }
        }

        if (!StringUtil.isEmpty(algorithm) && !StringUtil.isEmpty(digestValue)) {
            byte[] digestBytes = StringUtil.decodeBase64(digestValue);
            DigestEntry entry = new DigestEntry();
            entry.algorithm = algorithm;
            entry.digest = digestBytes;
            return this.verifyDigest(entry, manifestBytes);
        } else {
            throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the 'DIGEST-MANIFEST' attribute in .SF file.");
        }
    }

    private boolean verifyEntryDigest(String manifestEntryName, byte[] entryBytes, byte[] signatureFileBytes, byte[] manifestBytes) throws Exception {
        DigestEntry digest = this.findSignatureDigest(manifestEntryName, manifestBytes, signatureFileBytes);
        if (digest != null && digest.algorithm != null && digest.digest != null) {
            return this.verifyDigest(digest, entryBytes);
        } else {
            throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the '{0}' digest in the .MF file", new Object[]{manifestEntryName});
        }
    }

    private boolean verifyDigest(DigestEntry digest, byte[] data) throws Exception {
        int digestAlg;
        DigestCalculator calculator = new DigestCalculator();
        if (StringUtil.startsWith(digest.algorithm, "SHA1", true)) {
            digestAlg = 0;
        } else if (StringUtil.startsWith(digest.algorithm, "SHA-256", true)) {
            digestAlg = 2;
        } else {
            throw ErrorFactory.create(ErrorSource.CORE, "Unsupported algorithm '{0}'.", new Object[]{digest.algorithm});
        }

        calculator.setAlgorithm(digestAlg);
        calculator.update(data, 0, data.length);
        calculator.setHexOutput(false);
        calculator.compute();
        byte[] computed = calculator.getHash();
        return arraysEqual(digest.digest, computed);
    }

    private DigestEntry findSignatureDigest(String manifestEntryName, byte[] manifestBytes, byte[] signatureFileBytes) throws Exception {
        byte[] section = this.extractSection(manifestBytes, manifestEntryName);
        if (section == null) {
            throw ErrorFactory.create(ErrorSource.CORE, "Unable to find the '{0}' digest in the .MF file", new Object[]{manifestEntryName});
        } else {
            DigestEntry digest = this.findDigestEntry(manifestEntryName, signatureFileBytes);
            if (digest != null && digest.algorithm != null && digest.digest != null) {
                if (!this.verifyDigest(digest, section)) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Invalid signature file digest.");
                } else {
                    return this.findManifestEntry(manifestEntryName, manifestBytes);
                }
            } else {
                throw ErrorFactory.create(ErrorSource.CORE, "Unable find the '{0}' digest in the .SF file.", new Object[]{manifestEntryName});
            }
        }
    }

    private DigestEntry findDigestEntry(String manifestEntryName, byte[] signatureFileBytes) throws Exception {
        ManifestReader manifestReader = new ManifestReader(signatureFileBytes);

        while(manifestReader.readNext()) {
            if (StringUtil.equalsIgnoreCase(manifestReader.getValue(), manifestEntryName)) {
                if (!manifestReader.readNext()) {
                    break;
                }

                DigestEntry entry = new DigestEntry();
                entry.algorithm = manifestReader.getKey();
                entry.digest = StringUtil.decodeBase64(manifestReader.getValue());
                return entry;
            }
        }

        return null;
    }

    private DigestEntry findManifestEntry(String manifestEntryName, byte[] manifestBytes) throws Exception {
        ManifestReader manifestReader = new ManifestReader(manifestBytes);

        while(manifestReader.readNext()) {
            if (StringUtil.equalsIgnoreCase(manifestReader.getValue(), manifestEntryName)) {
                if (!manifestReader.readNext()) {
                    break;
                }

                DigestEntry entry = new DigestEntry();
                entry.algorithm = manifestReader.getKey();
                entry.digest = StringUtil.decodeBase64(manifestReader.getValue());
                return entry;
            }
        }

        return null;
    }

    private byte[] extractSection(byte[] manifestBytes, String manifestEntryName) throws Exception {
        // the whole "Name: <entry>" line, so that a longer name holding this one is not taken for it
        byte[] entryBytes = StringUtil.getBytes("\nName: " + manifestEntryName + "\r", "utf-8");
        int startIndex = indexOfIgnoreCase(manifestBytes, entryBytes);
        if (startIndex < 0) {
            startIndex = indexOfIgnoreCase(manifestBytes, StringUtil.getBytes("\nName: " + manifestEntryName + "\n", "utf-8"));
        }
        if (startIndex > -1) {
            int lineStartIndex = findLineStart(manifestBytes, startIndex + 1);
            int lineEndIndex = findLineEnd(manifestBytes, startIndex + 1);
            if (lineEndIndex <= -1) {
                return null;
            } else {
                byte[] section = new byte[lineEndIndex + 1 - lineStartIndex];
                System.arraycopy(manifestBytes, lineStartIndex, section, 0, section.length);
                return section;
            }
        } else {
            return null;
        }
    }

    private static int findLineStart(byte[] bytes, int pos) {
        for(int i = pos; i > -1; --i) {
            byte current = bytes[i];
            if (current == 13 || current == 10) {
                return i + 1;
            }
        }

        return 0;
    }

    // Finds the end of the section: lines are consumed until an empty line follows
    private static int findLineEnd(byte[] bytes, int pos) {
        int endOfLine = findEndOfLine(bytes, pos);

        while(endOfLine != -1 && endOfLine + 1 < bytes.length) {
            byte next = bytes[endOfLine + 1];
            endOfLine = findEndOfLine(bytes, endOfLine + 1);
            if (next == 13 || next == 10) {
                break;
            }
        }

        return endOfLine;
    }

    private static int findEndOfLine(byte[] bytes, int from) {
        for(int i = from; i < bytes.length; ++i) {
            byte current = bytes[i];
            if (current == 10) {
                return i;
            }

            if (current == 13) {
                if (i + 1 < bytes.length && bytes[i + 1] == 10) {
                    return i + 1;
                }

                return i;
            }
        }

        return -1;
    }

    // Index of value within bytes, comparing ASCII letters without regard to case; -1 if absent
    private static int indexOfIgnoreCase(byte[] bytes, byte[] value) {
        if (bytes != null && value != null) {
            if (bytes.length < value.length) {
                return -1;
            }

            for(int i = 0; i < bytes.length; ++i) {
                int j = 0;

                match:
                for(j = 0; j < value.length; ++j) {
                    if (i + j >= bytes.length) {
                        return -1;
                    }

                    if (bytes[i + j] == value[j]) {
                        continue;
                    }

                    if (97 <= bytes[i + j] && (bytes[i + j] - 97) % 256 <= 25) {
                        if (bytes[i + j] - 32 == value[j]) {
                            continue;
                        }

                        break;
                    }

                    if (65 <= bytes[i + j] && (bytes[i + j] - 65) % 256 <= 25) {
                        if (bytes[i + j] + 32 == value[j]) {
                            continue;
                        }

                        break;
                    }

                    for(j = 0; j < value.length; ++j) {
                        if (bytes[i + j] != value[j]) {
                            break match;
                        }
                    }
                }

                if (j == value.length) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    private static boolean arraysEqual(byte[] digest1, byte[] digest2) {
        if (digest1 == null && digest2 == null) {
            return true;
        } else if (digest1 != null && digest2 != null) {
            if (digest1.length != digest2.length) {
                return false;
            } else {
                for(int i = 0; i < digest1.length; ++i) {
                    if (digest1[i] != digest2[i]) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    class DigestEntry {
        public String algorithm;
        public byte[] digest;
    }

    class ManifestReader {

        private byte[] data;
        private int position;
        private String key;
        private String value;
        private ByteArrayBuilder buffer;

        public ManifestReader(byte[] data) {
            this.data = data;
            this.position = 0;
            this.buffer = new ByteArrayBuilder();
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }

        public boolean readNext() throws Exception {
            this.key = this.readToken(':');
            if (this.key == null) {
                return false;
            } else {
                this.value = this.readToken('\u0000');
                return true;
            }
        }

        // Reads up to the delimiter; a line break followed by a space continues the token
        private String readToken(char delimiter) throws Exception {
            if (this.position >= this.data.length) {
                return null;
            }

            int nextPosition = -1;
            boolean skipCrLf = false;
            this.buffer.clear();

            for(int i = this.position; i < this.data.length; ++i) {
                byte current = this.data[i];
                if (current != 32 || this.buffer.size() != 0) {
                    if (current == (byte)delimiter) {
                        nextPosition = i + 1;
                        break;
                    }

                    if (current != 13 && current != 10) {
                        if (skipCrLf) {
                            if (current != 32) {
                                nextPosition = i;
                                break;
                            }

                            skipCrLf = false;
                        } else {
                            this.buffer.append(current);
                        }
                    } else {
                        skipCrLf = true;
                    }
                }
            }

            if (nextPosition == -1) {
                nextPosition = this.data.length;
            }

            this.position = nextPosition;
            return StringUtil.newString(this.buffer.toByteArray(), "utf-8");
        }

    }

    class ArchiveExtractor implements ParameterListener {
        private List<String> entryNames;
        private String signatureFileName;
        private String signatureBlock;
        private String manifestName;
        private Hashtable<String, byte[]> entryBytes = new Hashtable<>();
        private ByteArrayBuilder buffer;
        private String currentName;
        private Exception error;
        private InputStream input;
        private ParameterMetadataWrapper wrapper;

        public ArchiveExtractor() {
        }

        public void open(InputStream input) {
            if (this.wrapper == null) {
                this.wrapper = new ParameterMetadataWrapper(this, this);
                this.wrapper.setStream(input);
                this.input = input;
            }

        }

        public void close() throws Exception {
            if (this.wrapper != null) {
                this.wrapper.close();
            }

            if (this.input != null) {
                this.input.close();
            }

        }

        public void scanEntries() {
            if (this.entryNames == null) {
                this.entryNames = new ArrayList<>();
                this.wrapper.reset();
                int count = this.wrapper.getParameterCount();

                for(int i = 0; i < count; ++i) {
                    String entryName = this.wrapper.getParameterName(i);
                    String directory = StringUtil.getDirectoryName(entryName);
                    if (!StringUtil.isEmpty(directory) && !StringUtil.equalsIgnoreCase("\\", directory) && !StringUtil.equalsIgnoreCase("/", directory)) {
                        if (StringUtil.equalsIgnoreCase("META-INF", directory)) {
                            if (StringUtil.endsWith(entryName, ".sf", true)) {
                                this.signatureFileName = this.wrapper.getParameterName(i);
                            } else if (StringUtil.endsWith(entryName, ".rsa", true)) {
                                this.signatureBlock = this.wrapper.getParameterName(i);
                            } else if (StringUtil.endsWith(entryName, ".dsa", true)) {
                                this.signatureBlock = this.wrapper.getParameterName(i);
                            } else if (StringUtil.endsWith(entryName, ".mf", true)) {
                                this.manifestName = this.wrapper.getParameterName(i);
                            }
                        }
                    } else if (StringUtil.endsWith(entryName, ".rsd", true) || StringUtil.endsWith(entryName, ".rsb", true)) {
                        this.entryNames.add(this.wrapper.getParameterName(i));
                    }
                }
            }

        }

        public void extractAll(String fileList) throws Exception {
            if (!StringUtil.isEmpty(fileList)) {
                this.wrapper.convertString("writetoprogressevent=true");
                this.wrapper.convertString("WriteToFile=false");
                this.wrapper.convertString("FilenamesCaseSensitive=false");
                this.wrapper.setDefault(fileList);
                if (this.error != null) {
                    throw ErrorFactory.create(ErrorSource.CORE, "Unable to extract the files", this.error);
                }
            }

        }

        public List<String> getEntryNames() {
            return this.entryNames;
        }

        public String getSignatureBlock() {
            return this.signatureBlock;
        }

        public String getSignatureFileName() {
            return this.signatureFileName;
        }

        public String getManifestName() {
            return this.manifestName;
        }

        public byte[] getEntryBytes(String name) {
            if (!StringUtil.isEmpty(name)) {
                String key = name.toUpperCase();
                if (this.entryBytes.containsKey(key)) {
                    return this.entryBytes.get(key);
                }
            }

            return null;
        }

        @Override
        public void onData(byte[] data, String name, long bytesDone, int percentDone) {
            this.currentName = name;

            try {
                this.buffer.append(data);
            } catch (Exception e) {
                this.error = e;
            }

        }

        @Override
        public void onColumn(String description, int errorCode, int index, String fileName, boolean[] ignore) {
            if (this.error == null) {
                this.error = new Exception(
                        StringUtil.format(
                                "Unable to extract '{0}' file. Error[{1}]: {2}.",
                                new String[]{fileName, errorCode + "", description}));
            }

        }

        @Override
        public void onNames(String[] fileNames, boolean[] overwrite) {
        }

        @Override
        public void onBitmap(int index, boolean[] skip) {
            this.currentName = null;
            this.buffer = new ByteArrayBuilder();
        }

        @Override
        public void onCount(int index) {
            if (!StringUtil.isEmpty(this.currentName)) {
                this.entryBytes.put(this.currentName.toUpperCase(), this.buffer.toByteArray());
            }

            this.currentName = null;
            this.buffer = null;
        }
    }
}
