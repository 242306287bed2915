package BelsaNex;

class FrameBuffer extends ul {
	public void a(nl frame) {
		this.a(frame, 0);
	}

	public nl getRecord() {
		return nl.a(c(0));
	}

	public FrameBuffer() {
		this.b(this.i(24L));
		this.e(0xc0);
	}

}
