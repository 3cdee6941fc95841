package butterfly.xmlview.search;

import butterfly.xmlview.model.XmlDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AbstractSearchTest
{
  /** A search past the last match gives null and keeps the last match current. */
  @Test
  public void noMatchKeepsCurrent()
  {
    TextSearch search = new TextSearch();
    search.setDocument(new XmlDocument("<a>x</a><b>x</b>"));
    assertEquals(3, search.next("x").getStart());
    assertEquals(11, search.next("x").getStart());
    assertNull(search.next("x"));
    assertEquals(11, search.current().getStart());
    assertNull(search.next("missing"));
    assertEquals(3, search.previous("x").getStart());
  }

  /** Nothing lies before the start; a new document starts over. */
  @Test
  public void previousFromStartAndReset()
  {
    TextSearch search = new TextSearch();
    search.setDocument(new XmlDocument("<a>x</a>"));
    assertNull(search.previous("x"));
    assertEquals(3, search.next("x").getStart());
    search.setDocument(new XmlDocument("<b>xx</b>"));
    assertNull(search.current());
    assertEquals(3, search.next("x").getStart());
  }
}
