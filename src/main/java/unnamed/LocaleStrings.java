/*
 * Loads one locale's translations from the resource "/locale." followed by the locale name and
 * answers lookups with them. Each line holds a key, a colon and a value; both are trimmed and
 * backslashes in the value become line breaks. Lines are read one character at a time by readLine,
 * which drops NUL and carriage-return characters. translate returns the stored value, or the key
 * itself when there is none or when nothing was loaded.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class LocaleStrings 
{
  //============================================================================
  public String locale;
  private Hashtable strings;
  
  //============================================================================
  public LocaleStrings(String locale,String characterSet)
  {
    System.out.println(locale+":"+characterSet);
    this.locale=locale;

    // An IOException part-way through keeps whatever pairs were read before it. The stream is
    // closed either way.
    InputStream is=null;
    try
    {
      //Load the strings
      is=getClass().getResourceAsStream("/locale."+locale);
      // A missing resource leaves strings null, which makes translate hand back every key
      // unchanged.
      if (is!=null)
      {
        InputStreamReader reader;
        try
        {
          reader=new InputStreamReader(is,characterSet);
        }
        catch(UnsupportedEncodingException ex)
        {
          //Fall back on default
          reader=new InputStreamReader(is);
        }

        strings=new Hashtable();
        String line;

        while ((line=readLine(reader))!=null)
        {
          int colon;
          // Requiring the colon past index 0 skips lines with no colon or an empty key; the split
          // is at the first colon, so "a:b:c" stores key "a" with value "b:c", and a repeated key
          // replaces the earlier value.
          if ((colon=line.indexOf(':'))>0)
          {
            strings.put(line.substring(0,colon).trim(),line.substring(colon+1).trim().replace('\\','\n'));
          }
        }
      }
    }
    catch (IOException ex){}
    finally
    {
      if (is!=null) try { is.close(); } catch (IOException ex){}
    }
  }

  //----------------------------------------------------------------------------
  private static String readLine(Reader r) throws IOException
  {
      int next;
      // End of input is reported only when it comes before any character, so a blank line yields
      // "" rather than null.
      if ((next=r.read())<0)
      {
        //End of reader
        return null;
      }

      StringBuffer buffer=new StringBuffer();

      while ((next!='\n')&&(next>=0))
      {
        // Dropping carriage returns lets files with CRLF line endings give the same strings as LF
        // files.
        if ((next!=0)&&(next!=13))
        {
          buffer.append((char)next);
        }
        next=r.read();
      }

      return buffer.toString();
  }
    
  //============================================================================
  public final String translate(String string)
  {
    if (strings!=null)
    {
      String translation=(String)strings.get(string);
      if (translation!=null)
      {
        return translation;
      }
    }

    return string;
  }

  //============================================================================
}
