package BelsaNex;

import java.nio.charset.Charset;

public class TextDecodeFunction extends SqlFunction {
  public TextDecodeFunction() {
    super("TEXT_DECODE", java.sql.Types.VARCHAR, 2, 2);
  }

  @Override
  public Object a(lnb caller, Object[] params) throws Exception {
    b(params);
    if (a(params[0]) || a(params[1]))
      return 0;

    if (!(params[0] instanceof byte[]))
      throw ggb.a(new hnb.a().a(327684).b("TEXT_DECODE requires a binary array as the first input.").b());
    if (!(params[1] instanceof String))
      throw ggb.a(new hnb.a().a(327684).b("TEXT_DECODE requires a Charset name as the second input.").b());

    String cs = (String) params[1];
    Charset c = Charset.forName(cs);
    return new String((byte[]) params[0], c);
  }
}
