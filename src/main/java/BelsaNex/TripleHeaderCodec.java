package BelsaNex;

/**
 * 含有三组编码头的编码器
 *
 */
class TripleHeaderCodec extends RecordCodec {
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
		this.recordType = 48;
	}
    
    /**
     * 写入流
     * @param dos 数据流
     */
	@Override
    public void writeTo(ByteWriter dos) throws XmlException {
		ByteWriter def = new ByteWriter();
        this.firstPart.writeTo(def);
        this.secondPart.writeTo(def);
        this.thirdPart.writeTo(def);
        def.writeInt(this.recordType);

        dos.write(def.toByteArray());
    }
    
    /**
     * 解码
     * @param cc 字符缓存
     * @param start 开始位置
     */
	@Override
    protected int decode(byte[] cc, int start) {
        int cp = start;
        cp = this.firstPart.read(cc, cp);
        if (!this.firstPart.complete)
        	return cp;
        	
        cp = this.secondPart.read(cc, cp);
        if (!this.secondPart.complete)
        	return cp;
        	
        cp = this.thirdPart.read(cc, cp);
        if (!this.thirdPart.complete)
        	return cp;
        	
        return this.decodeTrailer(cc, cp);
    }
}
