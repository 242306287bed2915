package BelsaNex;

class ValueField extends ProtocolField
{
	public ValueField()
	{
		setType(encodeType(41L));
		setFlags(192);
	}
	public void setString(String value) {
		setValue(encodeString(value), 0);
	}
	
	public void setLong(long value) {
		setValue(encodeLong(value),1);
	}
}
