package BelsaNex;

/**
 * 密钥密码流
 *
 */
class KeyedCipherStream extends BlockCipherBase {
	private int[] roundKeys = new int[4];
	private int rounds = 32;
	private int variant = 0;

	/**
	 * 创建密钥密码流
	 * @param key 密钥
	 * @param data 数据
	 * @param off 偏移量
	 * @param length 数据长度
	 * @param rounds 轮数
	 * @param variant 变体
	 * @param transformation 变换
	 */
	KeyedCipherStream(byte[] key, byte[] data, int off, int length, int rounds, int variant, int transformation) {
		super(data, 8, 8, off, length, transformation);
		RoundCipher.expandKey(key, roundKeys);
		this.rounds = rounds;
		this.variant = variant;
		this.keyReady = true;
		this.initialized = true;
	}
	    
	/**
	 * 执行变换
	 */
	@Override
	protected void transform() throws Exception {
		RoundCipher.processBlock(block, roundKeys, this.rounds, this.variant);
	}
}
