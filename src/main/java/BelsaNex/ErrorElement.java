package BelsaNex;

/**
 * <p>The AMQP 1.0 error (descriptor 0x1d): a list of the condition symbol and the description string.</p>
 */
class ErrorElement extends EncodedValue {
	private final String condition;
	private final String description;

	public ErrorElement(String condition, String description) {
		this.condition = condition;
		this.description = description;
		setDescriptor(newDescriptor(0x1dL));
		setFormatCode(0xC0);
		EncodedValue symbol = encodeString(condition);
		symbol.setFormatCode(0xA3);
		setElement(symbol, 0);
		setElement(encodeString(description), 1);
	}

	/** The error that value encodes, or null where value is not an error. */
	public static ErrorElement fromElement(EncodedValue value) {
		if (value == null || value.getDescriptorCode() != 0x1dL) {
			return null;
		}
		Object description = value.getElement(1).getValue();
		return new ErrorElement(String.valueOf(value.getElement(0).getValue()), description == null ? "" : description.toString());
	}

	public String getCondition() {
		return condition;
	}

	public String getDescription() {
		return description;
	}
}
