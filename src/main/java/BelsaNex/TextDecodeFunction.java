/*
 * Implements TEXT_DECODE(bytes, charset), which decodes a binary value into a string using the
 * named charset.
 */
package BelsaNex;

import java.nio.charset.Charset;

public class TextDecodeFunction extends SqlFunction {
  public TextDecodeFunction() {
    // The two numeric arguments require exactly two parameters.
    super("TEXT_DECODE", java.sql.Types.VARCHAR, 2, 2);
  }

  @Override
  public Object evaluate(EvalContext caller, Object[] params) throws Exception {
    checkArguments(params);
    // A null in either argument yields SQL null before any type check.
    if (isNull(params[0]) || isNull(params[1]))
      return null;

    // Wrong argument types raise an error with code 327684 and a message naming the expected
    // input.
    if (!(params[0] instanceof byte[]))
      throw ErrorFactory.create(new ErrorInfo.Builder().code(327684).message("TEXT_DECODE requires a binary array as the first input.").build());
    if (!(params[1] instanceof String))
      throw ErrorFactory.create(new ErrorInfo.Builder().code(327684).message("TEXT_DECODE requires a Charset name as the second input.").build());

    String cs = (String) params[1];
    // An unknown or malformed charset name makes `Charset.forName` throw. Example: bytes {0x68,
    // 0x69} with "UTF-8" return "hi".
    Charset c = Charset.forName(cs);
    return new String((byte[]) params[0], c);
  }
}
