/*
 * Implements JSON_MAX, which returns the largest number in one of two ways. If the first argument
 * is a JsonDocument, it reads numbers at a path, where "[x]" walks every array index. Otherwise it
 * takes the string arguments as the values to compare. In the document case, failures are logged
 * and give null, and a path with no numbers gives 0.0. In the string case, empty values are
 * skipped and a non-numeric value throws.
 */
package BelsaNex;

import java.util.Vector;

public class JsonMaxFunction extends SqlFunction {
   public JsonMaxFunction() {
      super("JSON_MAX", java.sql.Types.DOUBLE, 1, 2);
   }

   @Override
   public Object evaluate(EvalContext ctx, Object[] paramValues) throws Exception {
      JsonDocument doc = null;
      this.checkArguments(paramValues);
      String[] params = new String[paramValues.length];

      for (int i = 0; i < paramValues.length; ++i) {
         Object p = paramValues[i];
         // Only the first argument can be a document; in that case params[0] stays null and only
         // params[1] is used, as the path.
         if (i == 0 && p instanceof JsonDocument) {
            doc = (JsonDocument)p;
         } else {
            params[i] = ValueConverter.asString(p, null);
         }
      }

      if (doc != null) {
         String path = JsonPathUtil.normalize(params.length > 1 ? params[1] : null);

         try {
            return maxValue(doc, path);
         } catch (Exception ex) {
            ConnectionConfig config = ctx.getConnection();
            if (config != null) {
               EventLogger logger = config.getLogger();
               if (logger != null) {
                  logger.log(3, MessageCodes.FUNCTION_FAILED, "{0}: {1}", "JSON_MAX", StringUtil.messageOf(ex));
               }
            }

            return null;
         }
      } else {
         // The arguments are expanded by ArgumentUtil.collectValues; if every value is empty, max
         // stays null and null is returned.
         Vector<String> values = ArgumentUtil.collectValues(params);
         Double max = null;

         for (String sValue : values) {
            if (!StringUtil.isEmpty(sValue)) {
               try {
                  // For the values "3", "12" and "-1", max becomes 3.0, then 12.0, and stays 12.0.
                  double value = ValueConverter.toDouble(sValue, 0.0);
                  if (max == null) {
                     max = value;
                  } else if (value > max) {
                     max = value;
                  }
               } catch (Exception ex) {
                  throw ErrorFactory.create("Function", Messages.format("The value {0} is not a numeric.", new Object[]{sValue}), new Object[0]);
               }
            }
         }

         return max;
      }
   }

   /**
    * A null from resolveMax, meaning no numeric value was found, becomes 0.0 here rather than
    * null.
    */
   private static double maxValue(JsonDocument doc, String path) throws Exception {
      Object result = resolveMax(doc, path);
      if (result == null) {
         return 0.0;
      } else {
         return (Double)result;
      }
   }

   // A "[x]" in the path stands for every index of the array at that position
   private static Object resolveMax(JsonDocument doc, String path) throws Exception {
      Object max = null;
      // Without a wildcard, the result is the number at the path, or null if the path is missing
      // or its value is not numeric.
      if (!path.contains("[x]")) {
         if (doc.hasPath(path)) {
            doc.select(path);
            if (StringUtil.isNumeric(doc.getValue())) {
               return StringUtil.toDouble(doc.getValue(), 0.0);
            }
         }

         return null;
      } else {
         int len = path.length();
         // Each call expands only the first "[x]"; any later ones stay in rpath and are expanded
         // by the recursive calls. For example, $.a[x].b with a count of 3 tries $.a[0].b,
         // $.a[1].b and $.a[2].b.
         int wildcardPos = path.indexOf("[x]");
         String lpath = path.substring(0, wildcardPos);
         String rpath = path.substring(wildcardPos + "[x]".length(), len);
         doc.select(lpath);
         // The count comes from the node just selected, so lpath must be selected before it; the
         // recursive calls then select other paths on the same document.
         int numValues = doc.getCount();

         for (int i = 0; i < numValues; ++i) {
            StringBuilder converted = new StringBuilder();
            converted.append(lpath);
            converted.append("[");
            converted.append(i);
            converted.append("]");
            converted.append(rpath);
            Object value = resolveMax(doc, converted.toString());
            if (value != null) {
               if (max == null) {
                  max = value;
               } else if ((Double)value > (Double)max) {
                  max = value;
               }
            }
         }

         return max;
      }
   }
}
