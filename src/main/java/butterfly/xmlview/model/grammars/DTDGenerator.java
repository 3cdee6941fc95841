/*
 * Walks the document's element tree once and keeps a record for each element name: how many
 * instances it has, whether it holds text, its child names in first-seen order, the least and most
 * count of each child per instance, whether children always kept that order, and how many
 * instances carry each attribute. collectElement recurses through the tree, sharing the infos
 * table and the order vector. generateDTD then prints one ELEMENT declaration per name, in
 * first-seen order, with an optional ATTLIST. contentModel turns each record into its model
 * string.
 */
package butterfly.xmlview.model.grammars;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Infers a DTD from a document: for each element name the content seen in all its instances
 * (EMPTY, text, mixed, or a sequence or choice of children) and its attributes.
 */
public class DTDGenerator
{
  /**
   * What was seen of one element name.
   */
  private static class ElementInfo
  {
    String name_;
    int instances_ = 0;
    boolean text_ = false;
    // child names in the order they first appear
    Vector childOrder_ = new Vector();
    // child name -> int[] {least, most} occurrences per instance
    Hashtable childCounts_ = new Hashtable();
    /**
     * Cleared once any instance breaks the first-seen order or repeats a name with another name
     * between. After that the children are declared as a starred choice instead of a sequence.
     */
    boolean ordered_ = true;
    // attribute name -> Integer number of instances having it
    Hashtable attributes_ = new Hashtable();
    Vector attributeOrder_ = new Vector();
  }

  /**
   * Returns the DTD inferred from the document.
   * @param document the document
   * @param withAttributes whether attribute lists are declared too
   */
  public String generateDTD(IXmlDocument document, boolean withAttributes)
  {
    Hashtable infos = new Hashtable();
    Vector order = new Vector();
    // Only element children of the root are visited, so text, comments or declarations at the top
    // level never get a declaration.
    collect(document.getRoot(), infos, order);

    StringBuffer dtd = new StringBuffer();
    for (int i = 0; i < order.size(); i++)
    {
      ElementInfo info = (ElementInfo) infos.get(order.elementAt(i));
      dtd.append("<!ELEMENT ").append(info.name_).append(' ').append(contentModel(info)).append(">\n");
      if (withAttributes && info.attributeOrder_.size() > 0)
      {
        dtd.append("<!ATTLIST ").append(info.name_);
        for (int j = 0; j < info.attributeOrder_.size(); j++)
        {
          String attribute = (String) info.attributeOrder_.elementAt(j);
          // An attribute is #REQUIRED only when its count equals the instance count. For example,
          // with 3 instances and an attribute on 2 of them, 2 != 3 gives #IMPLIED.
          int count = ((Integer) info.attributes_.get(attribute)).intValue();
          dtd.append("\n  ").append(attribute).append(" CDATA ")
             .append(count == info.instances_ ? "#REQUIRED" : "#IMPLIED");
        }
        dtd.append(">\n");
      }
    }
    return dtd.toString();
  }

  private void collect(INode node, Hashtable infos, Vector order)
  {
    for (int i = 0; i < node.childCount(); i++)
    {
      INode child = node.childAt(i);
      if (child instanceof IElement)
        collectElement((IElement) child, infos, order);
    }
  }

  private void collectElement(IElement element, Hashtable infos, Vector order)
  {
    ElementInfo info = (ElementInfo) infos.get(element.getName());
    if (info == null)
    {
      info = new ElementInfo();
      info.name_ = element.getName();
      infos.put(info.name_, info);
      order.addElement(info.name_);
    }
    // Counted before the children are walked, so the range loop below already sees this instance
    // in instances_.
    info.instances_++;

    for (int i = 0; i < element.attributeCount(); i++)
    {
      String attribute = element.attributeAt(i)[0];
      Integer count = (Integer) info.attributes_.get(attribute);
      if (count == null)
        info.attributeOrder_.addElement(attribute);
      info.attributes_.put(attribute, new Integer(count == null ? 1 : count.intValue() + 1));
    }

    // the children of this instance, counted, and their order checked against the first seen
    Hashtable counts = new Hashtable();
    int lastPosition = -1;
    String last = null;
    for (int i = 0; i < element.childCount(); i++)
    {
      INode child = element.childAt(i);
      if (child instanceof IValueNode)
      {
        String data = ((IValueNode) child).getData();
        if (data != null && data.trim().length() > 0)
          info.text_ = true;
      }
      else if (child instanceof IElement)
      {
        String name = ((IElement) child).getName();
        Integer count = (Integer) counts.get(name);
        counts.put(name, new Integer(count == null ? 1 : count.intValue() + 1));
        if (!info.childOrder_.contains(name))
          info.childOrder_.addElement(name);
        // The position is taken in childOrder_, which is shared by all instances, so order is
        // compared with the first-seen order and not only within this instance.
        int position = info.childOrder_.indexOf(name);
        // Trace: children a, b, a give the second a a non-null count while last is b, so the order
        // breaks. Children a, a, b keep it, because the repeat is adjacent. An instance b, a after
        // a first instance a, b gives position 0 < lastPosition 1, which also breaks it.
        if (position < lastPosition || (count != null && !name.equals(last)))
          info.ordered_ = false;
        lastPosition = position;
        last = name;
        collectElement((IElement) child, infos, order);
      }
    }

    // a child name not seen in this instance has a least count of 0
    for (int i = 0; i < info.childOrder_.size(); i++)
    {
      String name = (String) info.childOrder_.elementAt(i);
      Integer count = (Integer) counts.get(name);
      int seen = count == null ? 0 : count.intValue();
      int[] range = (int[]) info.childCounts_.get(name);
      if (range == null)
        info.childCounts_.put(name, new int[] {info.instances_ == 1 ? seen : 0, seen});
      else
      {
        // Names known from earlier instances but absent here have seen 0, which pulls the least
        // count down to 0.
        range[0] = Math.min(range[0], seen);
        range[1] = Math.max(range[1], seen);
      }
    }
  }

  private String contentModel(ElementInfo info)
  {
    // With no child elements in any instance, the model is (#PCDATA) if any instance had non-blank
    // text, and EMPTY otherwise.
    if (info.childOrder_.size() == 0)
      return info.text_ ? "(#PCDATA)" : "EMPTY";

    StringBuffer model = new StringBuffer("(");
    if (info.text_)
      model.append("#PCDATA");
    for (int i = 0; i < info.childOrder_.size(); i++)
    {
      // Mixed content or a broken order joins names with " | " as a choice. Otherwise ", " makes a
      // sequence. With text, a separator also follows #PCDATA before the first name.
      if (info.text_ || i > 0)
        model.append(info.text_ || !info.ordered_ ? " | " : ", ");
      String name = (String) info.childOrder_.elementAt(i);
      model.append(name);
      if (!info.text_ && info.ordered_)
      {
        int[] range = (int[]) info.childCounts_.get(name);
        // The range {least, most} picks the suffix: {0,1} gives ?, {0,3} gives *, {1,1} gives
        // nothing, and {2,2} gives +.
        model.append(range[0] == 0 ? (range[1] > 1 ? "*" : "?") : (range[1] > 1 ? "+" : ""));
      }
    }
    model.append(')');
    // A choice is starred. For example, text with child b gives (#PCDATA | b)*, and unordered a
    // and b give (a | b)*.
    if (info.text_ || !info.ordered_)
      model.append('*');
    return model.toString();
  }
}
