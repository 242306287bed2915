package BelsaNex;

import java.util.Vector;

/**
 * A tokenizer for paths made of dotted names and bracketed parts.
 */

class PathTokenizer
{
  /**
   * The tokens. 
   */
  private Vector<String> tokens = null;

  /**
   * The current index.
   */
  private int currentPos = 0;

  /**
   * Sets the path.
   * 
   * @param path The path to parse.
   * 
   */
  public void setPath(String path)
  {
    this.tokens = tokenize(path);
    this.currentPos = 0;
  }

  /**
   * Gets next token in the path.
   * 
   * @return The next token.
   */
  public String next()
  {
    String token = null;

    // Returns null once tokens run out or before setPath.
    if (this.tokens != null && hasNext())
    {
      token = this.tokens.get(this.currentPos++);
    }
    return token;
  }

  /**
   * Indicates whether there are more tokens.
   * 
   * @return true if there are more tokens; otherwise, false.
   */
  public boolean hasNext()
  {
    return (this.tokens != null && (this.currentPos < this.tokens.size()));
  }

  /**
   * Parses the specified path to tokens.
   * 
   * @param path The path to parse.
   * @return The list of tokens.
   */
  private static Vector<String> tokenize(String path)
  {
    // Dots separate names, two dots give "..", bracketed parts keep brackets and quoted ones lose
    // them: a.b[0]['c'] gives a, b, [0], c; a..b gives a, .., b.
    Vector<String> tokens = new Vector<String>();

    int start = 0;
    int pathLength = path.length();
    // Any start value but '.' or a quote works here.
    char previousChar = '0';

    if (pathLength <= 0)
    {
      return tokens;
    }

    for (int i = 0; i < pathLength; i++)
    {
      char c = path.charAt(i);

      switch (c)
      {
        case '.':
          if (previousChar == '.')
          {
            tokens.add("..");
          }
          else if (i - start > 0)
          {
            tokens.add(StringUtil.substring(path, start, i));
          }
          start = i + 1;
          break;
        case '[':
          if (i - start > 0)
          {
            tokens.add(StringUtil.substring(path, start, i));
          }
          start = i;
          break;
        case ']':
          if (previousChar == '\'')
          {
            // Skips the two characters "['" and drops the closing quote.
            tokens.add(StringUtil.substring(path, start + 2, i - 1));
          }
          else
          {
            tokens.add(StringUtil.substring(path, start, i + 1));
          }
          start = i + 1;
          break;
        default:
          break;
      }
      previousChar = c;
    }

    // Text after the last separator becomes the final token.
    if (start < pathLength)
    {
      tokens.add(StringUtil.substringFrom(path, start));
    }

    return tokens;
  }
}
