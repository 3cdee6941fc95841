package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IDocbookEditor;

/**
 * the docbook editor
 *
 */
public class DocbookEditor extends TabbedXmlEditor implements IDocbookEditor
{
    	
}
