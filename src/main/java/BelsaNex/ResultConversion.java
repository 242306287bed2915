package BelsaNex;

/**
 * The type (java.sql.Types) and optional format a function result is converted to.
 */
public class ResultConversion {
  public int targetType;
  public String format;

  public ResultConversion(int targetType, String format) {
    this.targetType = targetType;
    this.format = format;
  }
}
