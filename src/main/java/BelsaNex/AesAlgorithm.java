/*
 * Sets up a CBC, PKCS7-padded block cipher with 64-bit blocks and IV and a 128-bit default key,
 * and passes mode, padding and block size to new encrypt and decrypt engines. Key and IV
 * generation turn the bit sizes into byte counts by dividing by eight.
 */
package BelsaNex;

public class AesAlgorithm extends CipherAlgorithm
{
	
	public AesAlgorithm()
	{
		keySizes = new SizeRange[1];
		// Keys may be any whole number of bits up to 448; the minimum is 32 when
		// CryptoSettings.allowShortKeys is set, otherwise 112.
		keySizes[0] = new SizeRange(CryptoSettings.allowShortKeys ? 32 : 112, 448, 1);
		blockSizes = new SizeRange[1];
		blockSizes[0] = new SizeRange(64, 64, 0);
		this.ivSize = 64;
		this.blockSize = 64;
		this.keySize = 128;
		this.mode = MODE_CBC;
		this.padding = PADDING_PKCS7;
	}

	
	  @Override
	  public CryptoTransform createEncryptor(byte[] fixedIv, byte[] randomIv)  throws CryptoException
	  {
	    return new EncryptEngine(fixedIv, randomIv, mode, padding, blockSize);
	  }
	
	@Override
	public CryptoTransform createDecryptor(byte[] fixedIv, byte[] randomIv) throws CryptoException
	{
		return new DecryptEngine(fixedIv, randomIv, mode, padding, blockSize);
	}
	
	@Override
	public void generateKey() throws CryptoException
	{
		// With the default 128-bit key this asks for 16 random bytes.
		setKey(RandomBytes.generate(this.keySize/8));
	}

	@Override
	public void generateIv() throws CryptoException
	{
		setIv(RandomBytes.generate(this.ivSize / 8));
	}

	@Override
	public void setKey(byte[] data) throws CryptoException
	{
  		super.setKey(data);
  	
	}
	
	

}
