/*
 * An encoded value whose element 0 carries an error. The constructor sets a fixed descriptor and
 * format code.
 */
package BelsaNex;

class FrameBuffer extends EncodedValue {
	public void setError(ErrorElement error) {
		this.setElement(error, 0);
	}

	public ErrorElement getError() {
		return ErrorElement.fromElement(getElement(0));
	}

	public FrameBuffer() {
		this.setDescriptor(this.newDescriptor(24L));
		this.setFormatCode(0xc0);
	}

}
