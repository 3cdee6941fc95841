/*
 * Swing styled document subclass that adds no behavior of its own.
 */
package butterfly.xmlview.gui;

import javax.swing.text.DefaultStyledDocument;

public class StyledXmlDocument extends DefaultStyledDocument
{

}
