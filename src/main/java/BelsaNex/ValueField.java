/*
 * An encoded value created with descriptor 41 and format code 192, whose setString fills element 0
 * and whose setLong fills element 1.
 */
package BelsaNex;

class ValueField extends EncodedValue
{
	public ValueField()
	{
		setDescriptor(newDescriptor(41L));
		setFormatCode(192);
	}
	public void setString(String value) {
		setElement(encodeString(value), 0);
	}
	
	public void setLong(long value) {
		setElement(encodeLong(value),1);
	}
}
