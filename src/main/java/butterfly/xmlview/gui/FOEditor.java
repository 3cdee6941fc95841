/*
 * Tabbed XML editor for FO documents whose configure override only delegates to TabbedXmlEditor,
 * adding no behavior of its own.
 */
package butterfly.xmlview.gui;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * tabbed editor for fo documents
 *
 */
public class FOEditor extends TabbedXmlEditor
{
    	public void configure(Configuration configuration) throws ConfigurationException
    	{
		super.configure(configuration);
	}
	
}
