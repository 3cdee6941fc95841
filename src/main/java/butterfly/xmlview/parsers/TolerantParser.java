/*
 * Works in two passes. parse cuts the text into a flat list of nodes with offsets, one for each
 * run of text, comment, CDATA section, declaration, PI, DOCTYPE, start tag or end tag; any piece
 * that does not scan becomes a ScratchTag reaching to the next '>' or '<'. build then pairs start
 * and end tags by name, innermost first, and nests the nodes between them, while elements and end
 * tags left without a partner stay flat as scratch.
 */
package butterfly.xmlview.parsers;

import butterfly.xmlview.model.CDataNode;
import butterfly.xmlview.model.Comment;
import butterfly.xmlview.model.DTDDeclaration;
import butterfly.xmlview.model.DocumentDeclaration;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.Element;
import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.ProcessingInstruction;
import butterfly.xmlview.model.ScratchTag;
import butterfly.xmlview.model.ValueNode;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads text that the SAX parser rejects: every tag that does not parse, and every start or end
 * tag without its partner, becomes a ScratchTag; the rest becomes the usual nodes. It also reads
 * the DOCTYPE with its internal subset for both parsers.
 */
public class TolerantParser
{
  /**
   * Builds the model of a text, with offsets.
   */
  public static DocumentRoot parse(String text)
  {
    Vector tokens = new Vector();
    // Maps each end-tag ScratchTag to the element name it closes.
    Hashtable endTags = new Hashtable();
    int i = 0;
    while (i < text.length())
    {
      Node token = null;
      int end = -1;
      // A text run reaches to the next '<'; its value is decoded, and its source text is kept raw.
      if (text.charAt(i) != '<')
      {
        end = text.indexOf('<', i);
        end = end < 0 ? text.length() : end;
        token = new ValueNode(decode(text.substring(i, end)));
        ((ValueNode) token).setSourceText(text.substring(i, end));
      }
      else if (text.startsWith("<!--", i))
      {
        // When the closing delimiter is missing, the token stays null, and the end computed here
        // is replaced by scratchEnd below.
        end = text.indexOf("-->", i + 4);
        if (end >= 0)
          token = new Comment(text.substring(i + 4, end));
        end += 3;
      }
      else if (text.startsWith("<![CDATA[", i))
      {
        end = text.indexOf("]]>", i + 9);
        if (end >= 0)
        {
          token = new CDataNode();
          ((CDataNode) token).setData(text.substring(i + 9, end));
        }
        end += 3;
      }
      else if (text.startsWith("<?", i))
      {
        end = text.indexOf("?>", i + 2);
        int nameEnd = scanName(text, i + 2);
        // Only a '<?xml' at offset 0 whose name ends right after 'xml' is the declaration. Since
        // scanName accepts '-', '<?xml-stylesheet ...?>' becomes a PI instead.
        if (end >= 0 && i == 0 && text.startsWith("<?xml", i) && nameEnd == i + 5)
        {
          token = new DocumentDeclaration(text.substring(i, end + 2));
        }
        else if (end >= 0 && nameEnd > i + 2)
        {
          // A PI needs a non-empty target; its value is the rest of the text up to '?>', trimmed.
          ProcessingInstruction pi = new ProcessingInstruction();
          pi.setTarget(text.substring(i + 2, nameEnd));
          pi.setValue(text.substring(nameEnd, end).trim());
          pi.setSourceText(text.substring(i, end + 2));
          token = pi;
        }
        end += 2;
      }
      else if (text.startsWith("<!DOCTYPE", i))
      {
        token = parseDoctype(text, i);
        end = token == null ? -1 : i + token.getLength();
      }
      else if (text.startsWith("</", i))
      {
        int nameEnd = scanName(text, i + 2);
        end = skipSpace(text, nameEnd);
        // An end tag must be '</name', optional whitespace, then '>', so '</a >' scans and '</ a>'
        // does not. It stays a ScratchTag until build pairs it with a start tag.
        if (nameEnd > i + 2 && end < text.length() && text.charAt(end) == '>')
        {
          end++;
          token = new ScratchTag(text.substring(i, end));
          endTags.put(token, text.substring(i + 2, nameEnd));
        }
      }
      else
      {
        Element[] element = new Element[1];
        // scanStartTag gives -1 and leaves element[0] null when the tag does not scan.
        end = scanStartTag(text, i, element);
        token = element[0];
      }
      if (token == null)
        end = scratchEnd(text, i);
      // scratchEnd always lies beyond i, so every pass of the loop moves i forward.
      if (token == null || end <= i)
        token = new ScratchTag(text.substring(i, end));
      token.setStart(i);
      token.setLength(end - i);
      tokens.addElement(token);
      i = end;
    }
    return build(tokens, endTags, text);
  }

  /**
   * Matches start and end tags and builds the tree; what is left unmatched becomes scratch.
   */
  private static DocumentRoot build(Vector tokens, Hashtable endTags, String text)
  {
    Hashtable matches = new Hashtable();
    Vector open = new Vector();
    for (int i = 0; i < tokens.size(); i++)
    {
      Object token = tokens.elementAt(i);
      if (token instanceof Element)
      {
        // Only elements that still need an end tag are opened.
        if (!((Element) token).isEmpty())
          open.addElement(token);
      }
      else if (endTags.containsKey(token))
      {
        // The nearest open element of the same name is matched, and every element opened after it
        // is dropped unmatched. Example '<a><b></a>': '</a>' matches a, and b is left to become
        // scratch.
        for (int j = open.size() - 1; j >= 0; j--)
        {
          if (((Element) open.elementAt(j)).getName().equals(endTags.get(token)))
          {
            matches.put(token, open.elementAt(j));
            matches.put(open.elementAt(j), token);
            open.setSize(j);
            break;
          }
        }
      }
    }
    DocumentRoot root = new DocumentRoot();
    Vector stack = new Vector();
    stack.addElement(root);
    for (int i = 0; i < tokens.size(); i++)
    {
      Node token = (Node) tokens.elementAt(i);
      Node parent = (Node) stack.lastElement();
      String source = text.substring(token.getStart(), token.getStart() + token.getLength());
      // An unmatched element becomes scratch with the same text and offsets and is never pushed,
      // so whatever follows it stays at its level.
      if (token instanceof Element && !((Element) token).isEmpty() && !matches.containsKey(token))
      {
        token = new ScratchTag(source);
        token.setStart(((Node) tokens.elementAt(i)).getStart());
        token.setLength(source.length());
      }
      // Matched pairs nest properly, so the element on top of the stack is the one this end tag
      // closes. The element then spans from its start tag to the end of this tag.
      if (matches.containsKey(token) && token instanceof ScratchTag)
      {
        Element element = (Element) matches.get(token);
        element.setTags(text.substring(element.getStart(), element.getStart() + element.getLength()), source);
        element.setLength(token.getStart() + token.getLength() - element.getStart());
        stack.removeElementAt(stack.size() - 1);
        continue;
      }
      // Whitespace between top-level items is dropped.
      if (parent == root && token instanceof ValueNode && source.trim().length() == 0)
        continue;
      // A matched element's end tag is left as "" here and filled in when its end tag comes.
      if (token instanceof Element)
        ((Element) token).setTags(source, ((Element) token).isEmpty() ? null : "");
      parent.addChild(token);
      // Only matched elements open a level, so the nodes up to their end tag become their
      // children.
      if (matches.containsKey(token))
        stack.addElement(token);
    }
    return root;
  }

  /**
   * Reads a DOCTYPE starting at start, with the declarations of its internal subset as children;
   * gives null if it is not closed.
   */
  public static DTDDeclaration parseDoctype(String text, int start)
  {
    // Skips '<!DOCTYPE' and scans the name and external id up to '[' or '>', jumping over quoted
    // literals. A '<' or an unclosed quote on the way gives null.
    int i = start + 9;
    Vector children = new Vector();
    while (i < text.length() && text.charAt(i) != '[' && text.charAt(i) != '>')
    {
      if (text.charAt(i) == '"' || text.charAt(i) == '\'')
        i = text.indexOf(text.charAt(i), i + 1);
      if (i < 0 || text.charAt(i) == '<')
        return null;
      i++;
    }
    if (i >= text.length())
      return null;
    // Example '<!DOCTYPE a [<!ELEMENT a ANY>]>' at 0: the declaration spans 13 to 29, ']' is at 29
    // and '>' at 30, so the DOCTYPE has length 31.
    if (text.charAt(i) == '[')
    {
      i = skipSpace(text, i + 1);
      while (i < text.length() && text.charAt(i) != ']')
      {
        // Each declaration of the subset becomes a child with absolute offsets. Text that matches
        // none of them becomes scratch up to the next '<' or ']'; it is always at least one
        // character long, so the loop advances.
        int end = declarationEnd(text, i);
        Node child;
        if (end > 0)
        {
          child = new DTDDeclaration(text.substring(i, end));
        }
        else
        {
          end = i + 1;
          while (end < text.length() && "<]".indexOf(text.charAt(end)) < 0)
            end++;
          child = new ScratchTag(text.substring(i, end));
        }
        child.setStart(i);
        child.setLength(end - i);
        children.addElement(child);
        i = skipSpace(text, end);
      }
      // After ']' only whitespace may come before the closing '>'.
      i = skipSpace(text, i + 1);
      if (i >= text.length() || text.charAt(i) != '>')
        return null;
    }
    DTDDeclaration dtd = new DTDDeclaration(text.substring(start, i + 1));
    dtd.setStart(start);
    dtd.setLength(i + 1 - start);
    for (int j = 0; j < children.size(); j++)
      dtd.addChild((Node) children.elementAt(j));
    return dtd;
  }

  /**
   * Returns the end of a markup declaration, comment, PI or parameter entity reference of a DTD at
   * start, or -1.
   */
  private static int declarationEnd(String text, int start)
  {
    if (text.startsWith("<!--", start))
      return text.indexOf("-->", start) < 0 ? -1 : text.indexOf("-->", start) + 3;
    if (text.startsWith("<?", start))
      return text.indexOf("?>", start) < 0 ? -1 : text.indexOf("?>", start) + 2;
    // A parameter entity reference must be '%name;', so '%ents;' ends just after the ';'.
    if (text.startsWith("%", start))
      return scanName(text, start + 1) > start + 1 && text.startsWith(";", scanName(text, start + 1))
        ? scanName(text, start + 1) + 1 : -1;
    if (!text.startsWith("<!", start) || scanName(text, start + 2) == start + 2)
      return -1;
    // A markup declaration needs a name right after '<!' and ends at the first '>' outside quotes.
    // A '<' or ']' reached first means it is unclosed.
    int end = indexOutsideQuotes(text, "<]>", start + 2);
    return end < text.length() && text.charAt(end) == '>' ? end + 1 : -1;
  }

  /**
   * Returns the offset of the first of the stop characters from start that is not in quotes, or
   * the text's length.
   */
  public static int indexOutsideQuotes(String text, String stops, int start)
  {
    char quote = 0;
    int i = start;
    for (; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // Inside quotes only the same quote character matters, and it ends the literal. Example:
      // 'a="x>y">' with the stop '>' from 0 gives 7.
      if (quote != 0)
        quote = c == quote ? 0 : quote;
      else if (c == '"' || c == '\'')
        quote = c;
      else if (stops.indexOf(c) >= 0)
        break;
    }
    return i;
  }

  /**
   * Reads a start or empty-element tag at start into element[0]; gives its end, or -1 if it does
   * not parse.
   */
  private static int scanStartTag(String text, int start, Element[] element)
  {
    // The name must follow '<' directly, so '< a>' does not scan.
    int i = scanName(text, start + 1);
    if (i == start + 1)
      return -1;
    Element result = new Element(text.substring(start + 1, i));
    while (true)
    {
      int j = skipSpace(text, i);
      if (text.startsWith(">", j) || text.startsWith("/>", j))
      {
        result.setTags(null, text.charAt(j) == '>' ? "" : null);
        element[0] = result;
        return text.charAt(j) == '>' ? j + 1 : j + 2;
      }
      int nameEnd = scanName(text, j);
      // Each attribute needs whitespace before it (j == i means there is none), then a name,
      // optional spaces, '=', and a quoted value without '<'. Any failure, including reaching the
      // end of the text, returns -1, and the whole tag becomes scratch. Example "<a x='1'/>" gives
      // the attribute [x, 1] and returns 10.
      if (j == i || nameEnd == j)
        return -1;
      int k = skipSpace(text, nameEnd);
      if (!text.startsWith("=", k))
        return -1;
      k = skipSpace(text, k + 1);
      if (k >= text.length() || (text.charAt(k) != '"' && text.charAt(k) != '\''))
        return -1;
      int close = text.indexOf(text.charAt(k), k + 1);
      int less = text.indexOf('<', k + 1);
      if (close < 0 || (less >= 0 && less < close))
        return -1;
      result.addAttribute(new String[] {text.substring(j, nameEnd), decode(text.substring(k + 1, close))});
      i = close + 1;
    }
  }

  /**
   * Returns the end of a tag that does not parse: just after the next '&gt;', unless a '&lt;' or
   * the end of the text comes first.
   */
  private static int scratchEnd(String text, int start)
  {
    // Example '<a <b>' from 0: the '<' at 3 comes before the '>' at 5, so the scratch is '<a ',
    // and '<b>' is scanned on its own.
    int greater = text.indexOf('>', start + 1);
    int less = text.indexOf('<', start + 1);
    if (greater >= 0 && (less < 0 || greater < less))
      return greater + 1;
    return less < 0 ? text.length() : less;
  }

  private static int scanName(String text, int start)
  {
    int i = start;
    // A name is any run of letters, digits and '_:-.', with no rule on the first character.
    while (i < text.length()
      && (Character.isLetterOrDigit(text.charAt(i)) || "_:-.".indexOf(text.charAt(i)) >= 0))
      i++;
    return i;
  }

  private static int skipSpace(String text, int start)
  {
    int i = start;
    while (i < text.length() && Character.isWhitespace(text.charAt(i)))
      i++;
    return i;
  }

  /**
   * Replaces the predefined entities and character references.
   */
  private static String decode(String text)
  {
    StringBuffer result = new StringBuffer();
    int i = 0;
    while (i < text.length())
    {
      // Only the five predefined entities and numeric references are replaced, so '&#65;' and
      // '&#x41;' both give 'A'. An unknown name, a bad number or an '&' with no later ';' stays as
      // written.
      int semi = text.indexOf(';', i);
      if (text.charAt(i) != '&' || semi < 0)
      {
        result.append(text.charAt(i++));
        continue;
      }
      String entity = text.substring(i + 1, semi);
      String value = entity.equals("lt") ? "<" : entity.equals("gt") ? ">" : entity.equals("amp") ? "&"
        : entity.equals("quot") ? "\"" : entity.equals("apos") ? "'" : null;
      try
      {
        if (entity.startsWith("#x"))
          value = String.valueOf((char) Integer.parseInt(entity.substring(2), 16));
        else if (entity.startsWith("#"))
          value = String.valueOf((char) Integer.parseInt(entity.substring(1)));
      }
      catch (NumberFormatException e)
      {
        value = null;
      }
      result.append(value != null ? value : text.substring(i, semi + 1));
      i = semi + 1;
    }
    return result.toString();
  }
}
