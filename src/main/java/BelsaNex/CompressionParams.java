/*
 * Settings for one coder. By default they describe a single-input, single-output LZMA coder with
 * default properties. createWithMethodId replaces only the id and its looked-up name.
 */
package BelsaNex;

class CompressionParams
{
	String codecName;
	int inStreamCount;
	int outStreamCount;
	long methodId;
	byte[] properties;
	
	CompressionParams()
	{
		this.codecName = "LZMA";
		this.inStreamCount = 1;
		this.outStreamCount = 1;
		this.methodId = 196865L;
		this.properties = Defaults.DEFAULT_PROPERTIES;
	}
	
	public static CompressionParams createWithMethodId(long methodId)
	{	
		CompressionParams params = new CompressionParams();
		params.methodId = methodId;
		params.codecName = CompressionMethods.methodName(methodId);
		return(params);
	}
}
