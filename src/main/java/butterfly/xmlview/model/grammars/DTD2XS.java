/*
 * Converts DTD text in two passes. parse walks the markup declarations and fills an ordered list
 * of element names, a map from each element to its content model with blanks removed, and a map of
 * attribute triples; translate then writes one global xs:element per name. writeElement picks the
 * plain, simple-content, mixed or element-only form. For child content it hands off to
 * writeParticle and occurrence, a recursive-descent reader sharing the model_ string and the pos_
 * cursor. Other declaration kinds are only reported to the log.
 */
package butterfly.xmlview.model.grammars;

import butterfly.xmlview.parsers.TolerantParser;

import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Translates a DTD into an equivalent XML Schema: each declared element becomes a global element
 * declaration, its content model a sequence or choice of references, and its attribute list the
 * attributes of its complex type.
 */
public class DTD2XS
{
  private static final String XS = "http://www.w3.org/2001/XMLSchema";

  private PrintStream log_;

  private String model_;

  private int pos_;

  /**
   * Creates the translator.
   * @param log where the declarations that can't be translated are told, or null
   */
  public DTD2XS(PrintStream log)
  {
    log_ = log;
  }

  /**
   * Returns the XML Schema text equivalent to the DTD text. The options after the DTD are the
   * caller's layout choices; this translator writes one layout (global elements, anonymous types),
   * and only the target namespace is used.
   */
  public String translate(String dtd, boolean globalElements, boolean namedTypes, int lineLength,
                          String targetNamespace, String commentOn, int indent, int level)
  {
    Vector elements = new Vector();
    Hashtable models = new Hashtable();
    // element name -> Vector of String[] {name, type, default}
    Hashtable attributes = new Hashtable();
    parse(dtd, elements, models, attributes);

    StringBuffer xs = new StringBuffer("<?xml version=\"1.0\"?>\n<xs:schema xmlns:xs=\"" + XS + "\"");
    // The target namespace is also made the default namespace, so the unprefixed ref names written
    // by local resolve to the schema's own elements.
    if (targetNamespace != null)
      xs.append(" targetNamespace=\"").append(targetNamespace).append("\" xmlns=\"")
        .append(targetNamespace).append("\" elementFormDefault=\"qualified\"");
    xs.append(">\n");
    for (int i = 0; i < elements.size(); i++)
    {
      String name = (String) elements.elementAt(i);
      writeElement(xs, name, (String) models.get(name), (Vector) attributes.get(name));
    }
    xs.append("</xs:schema>\n");
    return xs.toString();
  }

  private void parse(String dtd, Vector elements, Hashtable models, Hashtable attributes)
  {
    int at = 0;
    while ((at = dtd.indexOf("<!", at)) > -1)
    {
      if (dtd.startsWith("<!--", at))
      {
        at = dtd.indexOf("-->", at) + 3;
        continue;
      }
      int end = TolerantParser.indexOutsideQuotes(dtd, ">", at + 2);
      String[] words = tokens(dtd.substring(at + 2, end));
      at = end + 1;
      if (words.length < 2)
        continue;
      if (words[0].equals("ELEMENT"))
      {
        elements.addElement(words[1]);
        StringBuffer model = new StringBuffer();
        for (int i = 2; i < words.length; i++)
          model.append(words[i]);
        // Example: "<!ELEMENT list (item, note?)*>" gives the words ELEMENT, list and "(item,
        // note?)*", stored under list as "(item,note?)*".
        models.put(words[1], model.toString().replaceAll("\\s", ""));
      }
      else if (words[0].equals("ATTLIST"))
      {
        Vector list = (Vector) attributes.get(words[1]);
        if (list == null)
          attributes.put(words[1], list = new Vector());
        int i = 2;
        while (i + 1 < words.length)
        {
          // Each attribute takes three words: name, type and default, with "#FIXED" taking one
          // more. "id ID #REQUIRED lang CDATA #FIXED 'en'" yields {id, ID, #REQUIRED} and {lang,
          // CDATA, #FIXED 'en'}. A last attribute with no default word counts as #IMPLIED.
          String name = words[i], type = words[i + 1], value = i + 2 < words.length ? words[i + 2] : "#IMPLIED";
          i += 3;
          if (value.equals("#FIXED") && i < words.length)
          {
            value = "#FIXED " + words[i];
            i++;
          }
          // Namespace declarations are no attributes of the schema.
          if (!name.equals("xmlns") && !name.startsWith("xmlns:"))
            list.addElement(new String[] {name, type, value});
        }
      }
      else if (log_ != null)
        log_.println("Not translated: <!" + words[0] + " " + words[1]);
    }
  }

  /** Splits a declaration into words; a parenthesised group and a quoted value are one word. */
  private String[] tokens(String text)
  {
    Vector words = new Vector();
    int i = 0;
    while (i < text.length())
    {
      char c = text.charAt(i);
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      int start = i;
      if (c == '(')
      {
        // Depth counting keeps nested groups whole, and the occurrence marks after the closing
        // parenthesis stay on the word, so "((a|b),c)+" is one word.
        int depth = 0;
        do
        {
          if (text.charAt(i) == '(') depth++;
          if (text.charAt(i) == ')') depth--;
          i++;
        }
        while (depth > 0 && i < text.length());
        while (i < text.length() && "?*+".indexOf(text.charAt(i)) > -1)
          i++;
      }
      else if (c == '"' || c == '\'')
        i = text.indexOf(c, i + 1) + 1;
      else
        while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '(')
          i++;
      words.addElement(text.substring(start, i));
    }
    return (String[]) words.toArray(new String[0]);
  }

  private void writeElement(StringBuffer xs, String name, String model, Vector attributes)
  {
    xs.append("  <xs:element name=\"").append(local(name)).append('"');
    boolean text = model.indexOf("#PCDATA") > -1;
    // After blanks are removed, only EMPTY, ANY and "(#PCDATA)", with or without a trailing "*",
    // count as having no child elements. So "(#PCDATA)" is text only, and "(#PCDATA|b)*" is mixed.
    boolean children = !model.equals("EMPTY") && !model.equals("ANY") && !model.matches("\\(\\s*#PCDATA\\s*\\)\\*?");
    // Text only and no attributes gives a plain xs:string element. With attributes, the
    // simple-content branch below extends xs:string instead.
    if (text && !children && attributes == null)
    {
      xs.append(" type=\"xs:string\"/>\n");
      return;
    }
    xs.append(">\n    <xs:complexType");
    if (text && children)
      xs.append(" mixed=\"true\"");
    xs.append(">\n");
    if (text && !children)
    {
      xs.append("      <xs:simpleContent>\n        <xs:extension base=\"xs:string\">\n");
      writeAttributes(xs, attributes, "          ");
      xs.append("        </xs:extension>\n      </xs:simpleContent>\n");
    }
    else
    {
      if (model.equals("ANY"))
        xs.append("      <xs:sequence><xs:any minOccurs=\"0\" maxOccurs=\"unbounded\" processContents=\"lax\"/></xs:sequence>\n");
      else if (children)
      {
        pos_ = 0;
        // In mixed content the #PCDATA alternative is dropped: "(#PCDATA|b|c)*" is read as
        // "(b|c)*", a repeated optional choice, with mixed="true" carrying the text.
        model_ = model.replaceAll("#PCDATA\\|?", "");
        writeParticle(xs, "      ");
      }
      writeAttributes(xs, attributes, "      ");
    }
    xs.append("    </xs:complexType>\n  </xs:element>\n");
  }

  /** Writes the content particle at pos_ of model_: a group or a name, with its occurrence. */
  private void writeParticle(StringBuffer xs, String indent)
  {
    if (model_.charAt(pos_) == '(')
    {
      pos_++;
      StringBuffer inner = new StringBuffer();
      // A group is a sequence unless a '|' separator is met, and the last separator read decides.
      // Example "(a,b)*": ref a, then ',' keeps sequence, then ref b. The ')' is passed, and
      // occurrence reads '*', making the group minOccurs="0" maxOccurs="unbounded".
      String kind = "sequence";
      while (pos_ < model_.length() && model_.charAt(pos_) != ')')
      {
        char c = model_.charAt(pos_);
        if (c == '|' || c == ',')
        {
          kind = c == '|' ? "choice" : "sequence";
          pos_++;
        }
        else
          writeParticle(inner, indent + "  ");
      }
      pos_++;
      xs.append(indent).append("<xs:").append(kind).append(occurrence()).append(">\n")
        .append(inner).append(indent).append("</xs:").append(kind).append(">\n");
    }
    else
    {
      int start = pos_;
      while (pos_ < model_.length() && "(),|?*+".indexOf(model_.charAt(pos_)) < 0)
        pos_++;
      xs.append(indent).append("<xs:element ref=\"").append(local(model_.substring(start, pos_))).append('"')
        .append(occurrence()).append("/>\n");
    }
  }

  /** Reads an occurrence mark at pos_ and gives its attributes. */
  private String occurrence()
  {
    char c = pos_ < model_.length() ? model_.charAt(pos_) : ' ';
    if ("?*+".indexOf(c) < 0)
      return "";
    pos_++;
    // '?' gives minOccurs="0", '*' gives minOccurs="0" and maxOccurs="unbounded", and '+' gives
    // only maxOccurs="unbounded". Without a mark the cursor stays put and the schema defaults of
    // one apply.
    return (c == '+' ? "" : " minOccurs=\"0\"") + (c == '?' ? "" : " maxOccurs=\"unbounded\"");
  }

  private void writeAttributes(StringBuffer xs, Vector attributes, String indent)
  {
    for (int i = 0; attributes != null && i < attributes.size(); i++)
    {
      String[] attribute = (String[]) attributes.elementAt(i);
      xs.append(indent).append("<xs:attribute name=\"").append(local(attribute[0])).append('"');
      // The default word maps to use="required", to fixed, or to default with its quotes removed;
      // #IMPLIED adds nothing. "#FIXED 'en'" becomes fixed="en", since the value starts at index
      // 7, after "#FIXED ".
      if (attribute[2].equals("#REQUIRED"))
        xs.append(" use=\"required\"");
      else if (attribute[2].startsWith("#FIXED"))
        xs.append(" fixed=\"").append(unquote(attribute[2].substring(7))).append('"');
      else if (!attribute[2].equals("#IMPLIED"))
        xs.append(" default=\"").append(unquote(attribute[2])).append('"');
      // A type starting with '(' is an enumeration, so "(a | b)" becomes an xs:token restriction
      // with the values a and b. Any other type is written as xs: plus its DTD name, with CDATA
      // mapped to string, so ID gives xs:ID.
      if (attribute[1].startsWith("("))
      {
        xs.append(">\n").append(indent).append("  <xs:simpleType><xs:restriction base=\"xs:token\">\n");
        String[] values = attribute[1].replaceAll("[()\\s]", "").split("\\|");
        for (int j = 0; j < values.length; j++)
          xs.append(indent).append("    <xs:enumeration value=\"").append(values[j]).append("\"/>\n");
        xs.append(indent).append("  </xs:restriction></xs:simpleType>\n").append(indent).append("</xs:attribute>\n");
      }
      else
        xs.append(" type=\"xs:").append(attribute[1].equals("CDATA") ? "string" : attribute[1]).append("\"/>\n");
    }
  }

  /** Returns the name without its prefix: the schema's names are in its target namespace. */
  private String local(String name)
  {
    // Without a colon indexOf gives -1, so the whole name is kept; "x:item" gives "item".
    return name.substring(name.indexOf(':') + 1);
  }

  private String unquote(String value)
  {
    // The first and last characters are dropped whatever they are, so "'en'" gives en. A value of
    // one character, or none, is returned unchanged.
    return value.length() > 1 ? value.substring(1, value.length() - 1) : value;
  }
}
