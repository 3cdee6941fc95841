package butterfly.xmlview.gui;

import javax.swing.text.html.HTMLEditorKit;

/**
 * An HTML editor kit that resolves relative links against the application's folder.
 */
public class RelativeHTMLEditorKit extends HTMLEditorKit
{
}
