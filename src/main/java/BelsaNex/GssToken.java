package BelsaNex;

import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the GSS per-message tokens of RFC 4121 (Kerberos 5 GSS mechanism) with the aes-cts-hmac-sha1-96
 * encryption types of RFC 3962 (17, 18): the 16-byte token header, key derivation, checksum and encryption.
 */
abstract class GssToken {
	static final int ACCEPTOR_SEAL = 22;
	static final int INITIATOR_SEAL = 24;

	protected byte[] tokenData;
	protected byte[] checksum;
	protected Header header;
	protected byte[] sessionKey;
	protected TokenCipher cipher;
	protected int tokenLength;
	protected PacketOptions options;
	protected KerberosGssContext context;

	/** Token header: 05 04, flags, FF, EC, RRC, SND_SEQ (RFC 4121 4.2.6.2). */
	final class Header {
		int usage;
		boolean fromAcceptor;
		long sequence;
		// a received token's header with RRC zero; a sealed token carries an encrypted copy of it (RFC 4121 4.2.4)
		byte[] received;

		byte[] toBytes(boolean sealed, int ec) {
			byte[] h = new byte[16];
			h[0] = 5;
			h[1] = 4;
			h[2] = (byte) ((fromAcceptor ? 1 : 0) | (sealed ? 2 : 0));
			h[3] = (byte) 0xFF;
			h[4] = (byte) (ec >> 8);
			h[5] = (byte) ec;
			for (int i = 0; i < 8; i++) {
				h[8 + i] = (byte) (sequence >>> (56 - 8 * i));
			}
			return h;
		}

		void writeTo(ByteArrayBuilder out) throws Exception {
			out.write(toBytes(options.isConfidential(), options.isConfidential() ? 0 : checksum.length));
		}
	}

	/** aes-cts-hmac-sha1-96 encryption of RFC 3962. */
	final class TokenCipher {
		byte[] encrypt(byte[] nonce, int usage, byte[] message, int offset, int len, byte[] key) throws Exception {
			byte[] plain = new byte[nonce.length + len + 16];
			System.arraycopy(nonce, 0, plain, 0, nonce.length);
			System.arraycopy(message, offset, plain, nonce.length, len);
			System.arraycopy(header.toBytes(true, 0), 0, plain, nonce.length + len, 16);
			byte[] enc = cts(true, derive(key, usage, 0xAA), plain);
			byte[] mac = hmac(derive(key, usage, 0x55), plain, 0, plain.length);
			byte[] out = Arrays.copyOf(enc, enc.length + mac.length);
			System.arraycopy(mac, 0, out, enc.length, mac.length);
			return out;
		}

		void decrypt(GssToken token, byte[] in, int offset, int len, byte[] out, int outOffset, byte[] key) throws Exception {
			int macLength = ChecksumSizes.lengthOf(token.context.getEncryptionType());
			if (len < 32 + macLength) {
				throw ExceptionWrapper.wrap(new GssException("Wrap token too short"));
			}
			byte[] plain = cts(false, derive(key, token.header.usage, 0xAA), Arrays.copyOfRange(in, offset, offset + len - macLength));
			byte[] mac = hmac(derive(key, token.header.usage, 0x55), plain, 0, plain.length);
			if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(in, offset + len - macLength, offset + len))) {
				throw ExceptionWrapper.wrap(new GssException("Corrupt checksum in Wrap token"));
			}
			if (!MessageDigest.isEqual(token.header.received, Arrays.copyOfRange(plain, plain.length - 16, plain.length))) {
				throw ExceptionWrapper.wrap(new GssException("Wrap token header differs from its encrypted copy"));
			}
			System.arraycopy(plain, 16, out, outOffset, plain.length - 32);
		}
	}

	// wrapping constructor
	protected GssToken(int qop, KerberosGssContext context, PacketOptions options) throws Exception {
		this.context = context;
		this.options = options;
		this.sessionKey = context.getSessionKey();
		this.cipher = new TokenCipher();
		this.header = new Header();
		this.header.fromAcceptor = !context.isInitiator();
		this.header.usage = context.isInitiator() ? INITIATOR_SEAL : ACCEPTOR_SEAL;
		this.header.sequence = context.nextSequence();
	}

	// unwrapping constructor: reads the header and keeps the rest as the token data
	protected GssToken(byte[] token, KerberosGssContext context, PacketOptions options) throws Exception {
		this(0, context, options);
		if (token.length < 16 || token[0] != 5 || token[1] != 4 || (token[3] & 0xFF) != 0xFF) {
			throw ExceptionWrapper.wrap(new GssException("Not a Wrap token"));
		}
		int flags = token[2];
		header.received = Arrays.copyOf(token, 16);
		header.received[6] = 0;
		header.received[7] = 0;
		header.fromAcceptor = (flags & 1) != 0;
		header.usage = header.fromAcceptor ? ACCEPTOR_SEAL : INITIATOR_SEAL;
		header.sequence = 0;
		for (int i = 8; i < 16; i++) {
			header.sequence = (header.sequence << 8) | (token[i] & 0xFF);
		}
		options.setConfidential((flags & 2) != 0);
		tokenData = Arrays.copyOfRange(token, 16, token.length);
		int rrc = ((token[6] & 0xFF) << 8 | (token[7] & 0xFF)) % Math.max(1, tokenData.length);
		if (rrc != 0) {
			byte[] r = new byte[tokenData.length];
			System.arraycopy(tokenData, rrc, r, 0, r.length - rrc);
			System.arraycopy(tokenData, 0, r, r.length - rrc, rrc);
			tokenData = r;
		}
		tokenLength = tokenData.length;
		int macLength = ChecksumSizes.lengthOf(context.getEncryptionType());
		if (!options.isConfidential() && tokenLength >= macLength) {
			checksum = Arrays.copyOfRange(tokenData, tokenLength - macLength, tokenLength);
		}
	}

	/** Checksum of message | header (EC and RRC zero) with the checksum key of the token's usage. */
	protected void computeChecksum(byte[] message, int offset, int len, PacketOptions options) throws Exception {
		byte[] data = new byte[len + 16];
		System.arraycopy(message, offset, data, 0, len);
		System.arraycopy(header.toBytes(false, 0), 0, data, len, 16);
		checksum = hmac(derive(sessionKey, header.usage, 0x99), data, 0, data.length);
	}

	protected boolean verifyChecksum(byte[] message, int offset, int len) throws Exception {
		byte[] received = checksum;
		if (received == null) {
			return false;
		}
		computeChecksum(message, offset, len, options);
		boolean ok = MessageDigest.isEqual(received, checksum);
		checksum = received;
		return ok;
	}

	private byte[] hmac(byte[] key, byte[] data, int offset, int len) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		mac.update(data, offset, len);
		return Arrays.copyOf(mac.doFinal(), ChecksumSizes.lengthOf(context.getEncryptionType()));
	}

	/** DK(base, usage | kind) of RFC 3961 5.1 with AES. */
	static byte[] derive(byte[] base, int usage, int kind) throws Exception {
		byte[] constant = { (byte) (usage >> 24), (byte) (usage >> 16), (byte) (usage >> 8), (byte) usage, (byte) kind };
		Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(base, "AES"));
		byte[] block = nfold(constant, 16);
		byte[] key = new byte[base.length];
		for (int done = 0; done < key.length; done += 16) {
			block = aes.doFinal(block);
			System.arraycopy(block, 0, key, done, Math.min(16, key.length - done));
		}
		return key;
	}

	/** n-fold of RFC 3961 5.1. */
	static byte[] nfold(byte[] in, int outLen) {
		int inLen = in.length;
		int a = outLen, b = inLen;
		while (b != 0) {
			int c = b;
			b = a % b;
			a = c;
		}
		int lcm = outLen * inLen / a;
		byte[] out = new byte[outLen];
		int carry = 0;
		for (int i = lcm - 1; i >= 0; i--) {
			int msbit = (((inLen << 3) - 1) + (((inLen << 3) + 13) * (i / inLen)) + ((inLen - (i % inLen)) << 3)) % (inLen << 3);
			carry += ((((in[((inLen - 1) - (msbit >>> 3)) % inLen] & 0xFF) << 8) | (in[(inLen - (msbit >>> 3)) % inLen] & 0xFF))
					>>> ((msbit & 7) + 1)) & 0xFF;
			carry += out[i % outLen] & 0xFF;
			out[i % outLen] = (byte) carry;
			carry >>>= 8;
		}
		for (int i = outLen - 1; i >= 0 && carry != 0; i--) {
			carry += out[i] & 0xFF;
			out[i] = (byte) carry;
			carry >>>= 8;
		}
		return out;
	}

	/** AES in CBC mode with ciphertext stealing and a zero IV (RFC 3962); data longer than one block. */
	static byte[] cts(boolean encrypt, byte[] key, byte[] data) throws Exception {
		int n = data.length;
		int m = (n + 15) / 16;
		int d = n - 16 * (m - 1);
		Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
		aes.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
		if (encrypt) {
			byte[] c = aes.doFinal(Arrays.copyOf(data, 16 * m));
			byte[] out = new byte[n];
			System.arraycopy(c, 0, out, 0, 16 * (m - 2));
			System.arraycopy(c, 16 * (m - 1), out, 16 * (m - 2), 16);
			System.arraycopy(c, 16 * (m - 2), out, 16 * (m - 1), d);
			return out;
		}
		Cipher ecb = Cipher.getInstance("AES/ECB/NoPadding");
		ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] last = ecb.doFinal(data, 16 * (m - 2), 16);
		byte[] c = new byte[16 * m];
		System.arraycopy(data, 0, c, 0, 16 * (m - 2));
		System.arraycopy(data, 16 * (m - 1), c, 16 * (m - 2), d);
		System.arraycopy(last, d, c, 16 * (m - 2) + d, 16 - d);
		System.arraycopy(data, 16 * (m - 2), c, 16 * (m - 1), 16);
		return Arrays.copyOf(aes.doFinal(c), n);
	}
}
