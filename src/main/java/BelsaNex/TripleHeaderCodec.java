package BelsaNex;

/**
 * 含有三组编码头的编码器
 *
 */
class TripleHeaderCodec extends Asn1Element {
	/** 记录1 */
	BinaryRecord firstPart;
	/** 记录2 */
	BinaryRecord secondPart;
	/** 记录3 */
	BinaryRecord thirdPart;
	
    /**
     * 创建对象
     */
	public TripleHeaderCodec() {
		this.firstPart = new BinaryRecord();
		this.secondPart = new BinaryRecord();
		this.thirdPart = new BinaryRecord();
		this.tag = 48;
	}
    
    /**
     * 写入流
     * @param dos 数据流
     */
	@Override
    public void encode(DerWriter dos) throws XmlException {
		DerWriter def = new DerWriter();
        this.firstPart.encode(def);
        this.secondPart.encode(def);
        this.thirdPart.encode(def);
        def.wrap(this.tag);

        dos.write(def.toByteArray());
    }
    
    /**
     * 解码
     * @param content 字符缓存
     * @param start 开始位置
     */
	@Override
    protected int decode(byte[] content, int start) {
        int cp = start;
        cp = this.firstPart.parse(content, cp);
        if (!this.firstPart.valid)
        	return cp;
        	
        cp = this.secondPart.parse(content, cp);
        if (!this.secondPart.valid)
        	return cp;
        	
        cp = this.thirdPart.parse(content, cp);
        if (!this.thirdPart.valid)
        	return cp;
        	
        return this.endDecode(content, cp);
    }
}
