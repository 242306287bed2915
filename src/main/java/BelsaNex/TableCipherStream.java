package BelsaNex;

/**
 * 表密码流
 *
 */
class TableCipherStream extends BlockCipherBase {
	private int[] subkeys = new int[18];
	private int[] sbox1 = new int[256];
	private int[] sbox2 = new int[256];
	private int[] sbox3 = new int[256];
	private int[] sbox4 = new int[256];

	/**
	 * 创建表密钥流
	 * @param key 密码
	 * @param data 数据
	 * @param off 偏移量
	 * @param length 数据的长度
	 * @param transformation 变换参数
	 */
	TableCipherStream(byte[] key, byte[] data, int off, int length, int transformation) {
		super(data, 8, 8, off, length, transformation);
		BlowfishCore.expandKey(key, subkeys, sbox1, sbox2, sbox3, sbox4);
		this.keyReady = true;
		this.initialized = true;
	}
	
	/**
	 * 变换处理
	 */
	@Override
	protected void transform() throws Exception {
		BlowfishCore.encryptBlock(block, subkeys, sbox1, sbox2, sbox3, sbox4);
	}
}
