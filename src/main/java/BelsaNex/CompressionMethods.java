/*
 * Maps numeric compression and filter method ids to display names by comparing against each known
 * id in turn. Any id not listed, including negative ones, yields an empty string.
 */
package BelsaNex;

class CompressionMethods
{
	public static String methodName(long methodId)
	{
		if (methodId == 3L)
		{
			return "Delta";
		}
		if (methodId == 196865L)
		{
			return "Lzma";
		}
		if (methodId == 50528515L)
		{
			return "BCJ";
		}
		if (methodId == 50528539L)
		{
			return "BCJ2";
		}
		if (methodId == 50528773L)
		{
			return "PPC";
		}
		if (methodId == 50529025L)
		{
			return "Alpha";
		}
		if (methodId == 50529281L)
		{
			return "IA64";
		}
		if (methodId == 50529537L)
		{
			return "ARM";
		}
		if (methodId == 50529797L)
		{
			return "M68";
		}
		if (methodId == 50530049L)
		{
			return "ARMT";
		}
		if (methodId == 50530309L)
		{
			return "Sparc";
		}
		if (methodId == 197633L)
		{
			return "PPMD";
		}
		if (methodId == 229121L)
		{
			return "Experimental";
		}
		if (methodId == 262658L)
		{
			return "BZip2";
		}
		if (methodId == 0L)
		{
			return "Copy";
		}
		if (methodId == 262408L)
		{
			return "Deflate";
		}
		if (methodId == 116459265L)
		{
			return "AES256";
		}
		if (methodId == 33L)
		{
			return "Lzma2";
		}
		// Every return is a string literal, so the result is never null, even for an unknown id.
		return "";
	}
}
