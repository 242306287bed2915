/*
 * Blowfish block cipher over 8-byte blocks. The key is expanded once in the constructor by
 * BlowfishCore into 18 subkeys and four 256-entry S-boxes, which are reused for every block.
 */
package BelsaNex;

class BlowfishCipherStream extends BlockCipherBase
{
	private int[] subkeys = new int[18];
	private int[] sBox0 = new int[256];
	private int[] sBox1 = new int[256];
	private int[] sBox2 = new int[256];
	private int[] sBox3 = new int[256];

	BlowfishCipherStream(byte[] key, byte[] iv, int mode, int modeOfOperation, int padding)
	{
		super(iv, 8, 8, mode, modeOfOperation, padding);

		BlowfishCore.expandKey(key, subkeys, sBox0, sBox1, sBox2, sBox3);

		this.keyReady = true;
		this.initialized = true;
	}

	/**
	 * In OFB and CFB the block is sent through encryptBlock in both directions, because these
	 * modes only use the forward cipher to build the keystream. Any other mode value uses
	 * decryptBlock.
	 */
	@Override
	protected void transform() throws Exception
	{
		if(mode == CipherAlgorithm.MODE_OFB || mode == CipherAlgorithm.MODE_CFB)
			BlowfishCore.encryptBlock(block, subkeys, sBox0, sBox1, sBox2, sBox3);
		else
			BlowfishCore.decryptBlock(block, subkeys, sBox0, sBox1, sBox2, sBox3);
	}
}
