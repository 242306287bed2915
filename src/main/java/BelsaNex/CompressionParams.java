package BelsaNex;

class CompressionParams
{
	String codecName;
	int versionMajor;
	int versionMinor;
	long length;
	byte[] properties;
	
	CompressionParams()
	{
		this.codecName = "LZMA";
		this.versionMajor = 1;
		this.versionMinor = 1;
		this.length = 196865L;
		this.properties = Defaults.DEFAULT_PROPERTIES;
	}
	
	public static CompressionParams createWithLength(long len)
	{	
		CompressionParams params = new CompressionParams();
		params.length = len;
		params.codecName = CompressionMethods.methodName(len);
		return(params);
	}
}
