package BelsaNex;

final class ScramSha256Auth extends AuthenticationMethod {
	private byte[] nonceBytes;
	private byte[] salt;
	private byte[] serverKeyBytes;
	private int iterations = 0;
	private final boolean usePlus;
	private byte[] serverProof;

	public ScramSha256Auth(boolean usePlus) {
		this.usePlus = usePlus;
	}

	public ScramSha256Auth() {
		this(false);
	}

	@Override
	byte[] clientNonce(byte[] stepId) throws Exception {
		if (this.nonceBytes != null) {
			return this.nonceBytes;
		} else {
			RandomBytes swr = new RandomBytes();
			swr.setLength(64);
			swr.generate();
			this.nonceBytes = swr.getBytes();
			return this.nonceBytes;
		}
	}

	@Override
	void readServerFirst(MessageBuffer data) throws Exception {
		int count = AuthHelper.readFieldCount(data);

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
		return this.usePlus ? "SCRAMPBKDF2SHA256" : "SCRAMSHA256";
	}

	@Override
	byte[] buildClientProof(String password) throws Exception {
		byte[] pwdBytes = Settings.getBytes(password, "utf-8");
		int count = 1;
		byte[] authBuf = new byte[2 + 33 * count];
		DataWriter.putShort(authBuf, 0, count);

		for (int i = 0; i < count; ++i) {
			byte[] clientProof = computeClientProof(this.salt, password, pwdBytes, this.nonceBytes, this.serverKeyBytes, this.usePlus, this.iterations);
			authBuf[2 + i * 33] = 32;
			System.arraycopy(clientProof, 0, authBuf, 2 + i + 1 + i * 32, clientProof.length);
		}
		if (this.usePlus) {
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
		if (!this.usePlus) {
			return;
		}
		byte[] proof = AuthHelper.readFieldCount(data) == 1 ? data.readBytes(data.readByte()) : null;
		if (proof == null || !java.security.MessageDigest.isEqual(proof, this.serverProof)) {
			throw HanaErrors.create(0, "The server's logon proof is invalid: the server does not know the password.", new Object[0]);
		}
	}

	private static byte[] computeServerProof(byte[] salt, String password, byte[] nonceBytes, byte[] serverKeyBytes, int iterations) {
		DigestCalculator su = new DigestCalculator();
		su.setAlgorithm(2);
		su.setHexOutput(false);
		byte[] verifier = hmac(salt, pbkdf2(salt, password, iterations, 256), su);
		byte[] message = new byte[nonceBytes.length + salt.length + serverKeyBytes.length];
		System.arraycopy(nonceBytes, 0, message, 0, nonceBytes.length);
		System.arraycopy(salt, 0, message, nonceBytes.length, salt.length);
		System.arraycopy(serverKeyBytes, 0, message, nonceBytes.length + salt.length, serverKeyBytes.length);
		return hmac(message, verifier, su);
	}

	@Override
	byte[] getServerKey() {
		return this.serverKeyBytes;
	}

	protected static byte[] computeClientProof(byte[] salt, String password, byte[] plainTextPassword, byte[] nonceBytes, byte[] serverKeyBytes, boolean doSRP, int iterations) {
		DigestCalculator su = new DigestCalculator();
		su.setAlgorithm(2);
		su.setHexOutput(false);
		int psL = salt.length;
		int npbL = nonceBytes.length;
		int fsL = serverKeyBytes.length;
		byte[] finalSaltedPassword;
		if (doSRP) {
			finalSaltedPassword = pbkdf2(salt, password, iterations, 256);
		} else {
			finalSaltedPassword = hmac(salt, plainTextPassword, su);
		}

		su.setInput(finalSaltedPassword);
		su.compute();
		byte[] clientKey = su.getHash();
		su.setInput(clientKey);
		su.compute();
		byte[] storedKey = su.getHash();
		byte[] hmacBuf = new byte[psL + npbL + fsL];
		System.arraycopy(salt, 0, hmacBuf, 0, psL);
		System.arraycopy(serverKeyBytes, 0, hmacBuf, psL, fsL);
		System.arraycopy(nonceBytes, 0, hmacBuf, psL + fsL, npbL);
		byte[] clientSignature = hmac(hmacBuf, storedKey, su);
		byte[] clientProof = new byte[clientSignature.length];

		for (int i = clientSignature.length - 1; i >= 0; --i) {
			clientProof[i] = (byte) (clientSignature[i] ^ clientKey[i]);
		}

		return clientProof;
	}

	private static byte[] pbkdf2(byte[] salt, String password, int iterations, int size) {
		KeyDerivation passwordString = new KeyDerivation();
		passwordString.setAlgorithm(2);
		passwordString.setMode(1);
		passwordString.setKeyLength(size);
		passwordString.setSalt(salt);
		passwordString.setPassword(password);
		passwordString.setIterations(iterations);
		passwordString.compute();
		return passwordString.getKey();
	}

	// HMAC over a 64-byte block using the given digest
	private static byte[] hmac(byte[] in, byte[] key, DigestCalculator su) {
		if (key.length > 64) {
			su.setInput(key);
			su.compute();
			key = su.getHash();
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

		byte[] buf = new byte[64 + in.length];
		System.arraycopy(ipadXorKey, 0, buf, 0, 64);
		System.arraycopy(in, 0, buf, 64, in.length);
		su.setInput(buf);
		su.compute();
		byte[] h0 = su.getHash();
		byte[] opadKeyAndH0 = new byte[64 + h0.length];
		System.arraycopy(opadXorKey, 0, opadKeyAndH0, 0, 64);
		System.arraycopy(h0, 0, opadKeyAndH0, 64, h0.length);
		su.setInput(opadKeyAndH0);
		su.compute();
		return su.getHash();
	}
}
