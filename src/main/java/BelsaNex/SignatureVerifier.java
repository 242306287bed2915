package BelsaNex;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

/**
 * Checks a detached PKCS#7 signature, such as a signed jar's META-INF/*.RSA (or .DSA, .EC) block over
 * its .SF file: config("VerifyMessageSignature=" + base64(content) + "," + base64(block)) returns
 * "true" when a signer of the block signed the content with the certificate the block carries.
 * The certificates come from the JDK's PKCS#7 certificate parser, the check from java.security.Signature.
 */
class SignatureVerifier {
    private static final String MESSAGE_DIGEST_OID = "1.2.840.113549.1.9.4";

    public String config(String setting) throws Exception {
        int eq = setting.indexOf('=');
        String name = eq < 0 ? setting : setting.substring(0, eq);
        if (!name.trim().equalsIgnoreCase("VerifyMessageSignature") || eq < 0) {
            throw new IllegalArgumentException("Unknown configuration setting: '" + name + "'.");
        }
        String[] parts = setting.substring(eq + 1).split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("VerifyMessageSignature needs the content and the signature block.");
        }
        Base64.Decoder decoder = Base64.getMimeDecoder();
        return String.valueOf(verify(decoder.decode(parts[0].trim()), decoder.decode(parts[1].trim())));
    }

    public boolean verify(byte[] content, byte[] block) throws Exception {
        Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(block));
        // ContentInfo { contentType, [0] { SignedData } }
        int[] ci = tlv(block, 0);
        int[] oid = tlv(block, ci[1]);
        int[] explicit = tlv(block, end(oid));
        int[] sd = tlv(block, explicit[1]);
        int pos = sd[1];
        int[] signerInfos = null;
        while (pos < end(sd)) {
            int[] item = tlv(block, pos);
            signerInfos = item;
            pos = end(item);
        }
        if (signerInfos == null || signerInfos[0] != 0x31) {
            return false;
        }
        for (pos = signerInfos[1]; pos < end(signerInfos); ) {
            int[] si = tlv(block, pos);
            pos = end(si);
            if (verifySigner(block, si, content, certs)) {
                return true;
            }
        }
        return false;
    }

    private static boolean verifySigner(byte[] d, int[] si, byte[] content, Collection<? extends Certificate> certs) throws Exception {
        int[] version = tlv(d, si[1]);
        int[] sid = tlv(d, end(version));
        BigInteger serial = null;
        if (sid[0] == 0x30) {
            int[] issuer = tlv(d, sid[1]);
            int[] serialTlv = tlv(d, end(issuer));
            serial = new BigInteger(Arrays.copyOfRange(d, serialTlv[1], end(serialTlv)));
        }
        int[] digestAlg = tlv(d, end(sid));
        String digestName = digestName(oid(d, tlv(d, digestAlg[1])));
        int[] next = tlv(d, end(digestAlg));
        byte[] signedData = content;
        if (next[0] == 0xA0) {
            // signed attributes: their messageDigest must match the content, and the signature covers them as a SET
            byte[] expected = MessageDigest.getInstance(digestName).digest(content);
            if (!Arrays.equals(expected, messageDigest(d, next))) {
                return false;
            }
            signedData = Arrays.copyOfRange(d, next[3], end(next));
            signedData[0] = 0x31;
            next = tlv(d, end(next));
        }
        int[] signature = tlv(d, end(next));
        byte[] signatureBytes = Arrays.copyOfRange(d, signature[1], end(signature));
        for (Certificate cert : certs) {
            if (serial != null && cert instanceof X509Certificate
                    && !((X509Certificate)cert).getSerialNumber().equals(serial)) {
                continue;
            }
            String keyAlg = cert.getPublicKey().getAlgorithm();
            Signature verifier = Signature.getInstance(digestName.replace("-", "") + "with"
                    + ("EC".equals(keyAlg) ? "ECDSA" : keyAlg));
            verifier.initVerify(cert.getPublicKey());
            verifier.update(signedData);
            if (verifier.verify(signatureBytes)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] messageDigest(byte[] d, int[] attrs) {
        for (int pos = attrs[1]; pos < end(attrs); ) {
            int[] attr = tlv(d, pos);
            pos = end(attr);
            int[] type = tlv(d, attr[1]);
            if (MESSAGE_DIGEST_OID.equals(oid(d, type))) {
                int[] values = tlv(d, end(type));
                int[] octets = tlv(d, values[1]);
                return Arrays.copyOfRange(d, octets[1], end(octets));
            }
        }
        return null;
    }

    private static String digestName(String oid) {
        switch (oid) {
            case "1.3.14.3.2.26": return "SHA-1";
            case "2.16.840.1.101.3.4.2.1": return "SHA-256";
            case "2.16.840.1.101.3.4.2.2": return "SHA-384";
            case "2.16.840.1.101.3.4.2.3": return "SHA-512";
            case "2.16.840.1.101.3.4.2.4": return "SHA-224";
            default: throw new IllegalArgumentException("Unsupported digest algorithm " + oid);
        }
    }

    // {tag, content offset, content length, element offset}
    private static int[] tlv(byte[] d, int off) {
        int[] h = Asn1Element.header(d, off);
        if (h == null) {
            throw new IllegalArgumentException("Malformed DER data at offset " + off);
        }
        return new int[] {h[0], h[1], h[2], off};
    }

    private static int end(int[] tlv) {
        return tlv[1] + tlv[2];
    }

    private static String oid(byte[] d, int[] t) {
        StringBuilder sb = new StringBuilder();
        long value = 0;
        for (int i = t[1]; i < end(t); i++) {
            value = (value << 7) | (d[i] & 127);
            if ((d[i] & 128) == 0) {
                if (sb.length() == 0) {
                    int first = (int)Math.min(value / 40, 2);
                    sb.append(first).append('.').append(value - first * 40L);
                } else {
                    sb.append('.').append(value);
                }
                value = 0;
            }
        }
        return sb.toString();
    }
}
