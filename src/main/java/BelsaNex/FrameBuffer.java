package BelsaNex;

class FrameBuffer extends EncodedValue {
	public void a(ErrorElement frame) {
		this.setElement(frame, 0);
	}

	public ErrorElement getRecord() {
		return ErrorElement.fromElement(getElement(0));
	}

	public FrameBuffer() {
		this.setDescriptor(this.newDescriptor(24L));
		this.setFormatCode(0xc0);
	}

}
