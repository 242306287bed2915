/*
 * Client side of a salted challenge-response logon in two forms. With usePbkdf2 the salted
 * password comes from PBKDF2 and the server must return a proof; without it the salted password is
 * one HMAC and no server proof is checked. The steps run in order: clientNonce creates and caches
 * the nonce, readServerFirst stores salt, server key and iteration count, buildClientProof derives
 * the client proof and, for PBKDF2, the expected server proof, and readServerFinal checks that
 * proof.
 */
package BelsaNex;

final class ScramSha256Auth extends AuthenticationMethod {
	private byte[] nonceBytes;
	private byte[] salt;
	private byte[] serverKeyBytes;
	private int iterations = 0;
	private final boolean usePbkdf2;
	private byte[] serverProof;

	public ScramSha256Auth(boolean usePbkdf2) {
		this.usePbkdf2 = usePbkdf2;
	}

	public ScramSha256Auth() {
		this(false);
	}

	@Override
	byte[] clientNonce(byte[] stepId) throws Exception {
		// The nonce is made once per instance; later calls return the same 64 random bytes.
		if (this.nonceBytes != null) {
			return this.nonceBytes;
		} else {
			RandomBytes random = new RandomBytes();
			random.setLength(64);
			random.generate();
			this.nonceBytes = random.getBytes();
			return this.nonceBytes;
		}
	}

	@Override
	void readServerFirst(MessageBuffer data) throws Exception {
		int count = AuthHelper.readFieldCount(data);

		// Each field is a length byte followed by that many bytes; fields 0, 1 and 2 become salt,
		// server key and iteration count, and any further fields are read and ignored.
		for (int i = 0; i < count; i++) {
			int len = data.readByte();
			byte[] val = data.readBytes(len);
			if (i == 0) {
				this.salt = val;
			}

			if (i == 1) {
				this.serverKeyBytes = val;
			}

			if (i == 2) {
				this.iterations = MessageBuffer.readInt(val, 0);
			}
		}

	}

	@Override
	String getName() {
		return this.usePbkdf2 ? "SCRAMPBKDF2SHA256" : "SCRAMSHA256";
	}

	@Override
	byte[] buildClientProof(String password) throws Exception {
		byte[] pwdBytes = Settings.getBytes(password, "utf-8");
		int count = 1;
		// Holds one entry: a 2-byte count, then a length byte of 32 and the 32 proof bytes, 35
		// bytes in all.
		byte[] authBuf = new byte[2 + 33 * count];
		DataWriter.putShort(authBuf, 0, count);

		for (int i = 0; i < count; ++i) {
			byte[] clientProof = computeClientProof(this.salt, password, pwdBytes, this.nonceBytes, this.serverKeyBytes, this.usePbkdf2, this.iterations);
			authBuf[2 + i * 33] = 32;
			// For i = 0 the proof starts at offset 3, just after the length byte at offset 2.
			System.arraycopy(clientProof, 0, authBuf, 2 + i + 1 + i * 32, clientProof.length);
		}
		if (this.usePbkdf2) {
			// The expected server proof is computed here, so it is ready when readServerFinal
			// runs.
			this.serverProof = computeServerProof(this.salt, password, this.nonceBytes, this.serverKeyBytes, this.iterations);
		}

		return authBuf;
	}

	/**
	 * SCRAMPBKDF2SHA256: the server proves that it knows the password with one field,
	 * HMAC(HMAC(salted password, salt), client nonce | salt | server key). SCRAMSHA256 servers send no proof.
	 */
	@Override
	void readServerFinal(MessageBuffer data) throws Exception {
		if (!this.usePbkdf2) {
			return;
		}
		// A reply without exactly one field counts as a missing proof.
		byte[] proof = AuthHelper.readFieldCount(data) == 1 ? data.readBytes(data.readByte()) : null;
		if (proof == null || !java.security.MessageDigest.isEqual(proof, this.serverProof)) {
			throw HanaErrors.create(0, "The server's logon proof is invalid: the server does not know the password.", new Object[0]);
		}
	}

	private static byte[] computeServerProof(byte[] salt, String password, byte[] nonceBytes, byte[] serverKeyBytes, int iterations) {
		DigestCalculator digest = new DigestCalculator();
		digest.setAlgorithm(2);
		digest.setHexOutput(false);
		// The verifier is an HMAC over the salt, keyed by the PBKDF2 salted password; the message
		// that follows is nonce, salt, server key in that order.
		byte[] verifier = hmac(salt, pbkdf2(salt, password, iterations, 256), digest);
		byte[] message = new byte[nonceBytes.length + salt.length + serverKeyBytes.length];
		System.arraycopy(nonceBytes, 0, message, 0, nonceBytes.length);
		System.arraycopy(salt, 0, message, nonceBytes.length, salt.length);
		System.arraycopy(serverKeyBytes, 0, message, nonceBytes.length + salt.length, serverKeyBytes.length);
		return hmac(message, verifier, digest);
	}

	@Override
	byte[] getServerKey() {
		return this.serverKeyBytes;
	}

	protected static byte[] computeClientProof(byte[] salt, String password, byte[] plainTextPassword, byte[] nonceBytes, byte[] serverKeyBytes, boolean usePbkdf2, int iterations) {
		DigestCalculator digest = new DigestCalculator();
		digest.setAlgorithm(2);
		digest.setHexOutput(false);
		int saltLength = salt.length;
		int nonceLength = nonceBytes.length;
		int serverKeyLength = serverKeyBytes.length;
		byte[] finalSaltedPassword;
		if (usePbkdf2) {
			finalSaltedPassword = pbkdf2(salt, password, iterations, 256);
		} else {
			// Without PBKDF2, the salted password is an HMAC over the salt, keyed by the UTF-8
			// password bytes.
			finalSaltedPassword = hmac(salt, plainTextPassword, digest);
		}

		digest.setInput(finalSaltedPassword);
		digest.compute();
		byte[] clientKey = digest.getHash();
		digest.setInput(clientKey);
		digest.compute();
		// clientKey is the hash of the salted password, and storedKey is the hash of clientKey.
		byte[] storedKey = digest.getHash();
		// The order here is salt, server key, nonce, unlike the nonce-first order of the server
		// proof.
		byte[] hmacBuf = new byte[saltLength + nonceLength + serverKeyLength];
		System.arraycopy(salt, 0, hmacBuf, 0, saltLength);
		System.arraycopy(serverKeyBytes, 0, hmacBuf, saltLength, serverKeyLength);
		System.arraycopy(nonceBytes, 0, hmacBuf, saltLength + serverKeyLength, nonceLength);
		byte[] clientSignature = hmac(hmacBuf, storedKey, digest);
		byte[] clientProof = new byte[clientSignature.length];

		// XORs the signature with clientKey; both come from the same digest, so they have the same
		// length.
		for (int i = clientSignature.length - 1; i >= 0; --i) {
			clientProof[i] = (byte) (clientSignature[i] ^ clientKey[i]);
		}

		return clientProof;
	}

	private static byte[] pbkdf2(byte[] salt, String password, int iterations, int size) {
		KeyDerivation keyDerivation = new KeyDerivation();
		keyDerivation.setAlgorithm(2);
		keyDerivation.setMode(1);
		keyDerivation.setKeyLength(size);
		keyDerivation.setSalt(salt);
		keyDerivation.setPassword(password);
		keyDerivation.setIterations(iterations);
		keyDerivation.compute();
		return keyDerivation.getKey();
	}

	// HMAC over a 64-byte block using the given digest
	private static byte[] hmac(byte[] in, byte[] key, DigestCalculator digest) {
		// Keys longer than the 64-byte block are hashed first; shorter keys leave the rest of each
		// pad array at its fill value.
		if (key.length > 64) {
			digest.setInput(key);
			digest.compute();
			key = digest.getHash();
		}

		byte[] ipadXorKey = new byte[64];
		byte[] opadXorKey = new byte[64];

		for (int i = 0; i < 64; ++i) {
			ipadXorKey[i] = 54;
			opadXorKey[i] = 92;
		}

		for (int i = key.length - 1; i >= 0; --i) {
			ipadXorKey[i] = (byte) (ipadXorKey[i] ^ key[i]);
			opadXorKey[i] = (byte) (opadXorKey[i] ^ key[i]);
		}

		// The inner hash covers the inner pad followed by the message, and the outer hash covers
		// the outer pad followed by the inner hash.
		byte[] buf = new byte[64 + in.length];
		System.arraycopy(ipadXorKey, 0, buf, 0, 64);
		System.arraycopy(in, 0, buf, 64, in.length);
		digest.setInput(buf);
		digest.compute();
		byte[] h0 = digest.getHash();
		byte[] opadKeyAndH0 = new byte[64 + h0.length];
		System.arraycopy(opadXorKey, 0, opadKeyAndH0, 0, 64);
		System.arraycopy(h0, 0, opadKeyAndH0, 64, h0.length);
		digest.setInput(opadKeyAndH0);
		digest.compute();
		return digest.getHash();
	}
}
