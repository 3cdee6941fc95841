/*
 * Opens a 500 by 500 frame that shows about.htm in an HtmlDisplayPane, read through
 * XmlViewFileSystem.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.io.XmlViewFileSystem;

import java.util.Hashtable;

import javax.swing.JFrame;

/**
 * the about window, shows about.htm
 *
 */
public class AboutWindow extends JFrame
{
	public AboutWindow(){
		HtmlDisplayPane about=new HtmlDisplayPane();
		setSize(500,500);
		 String content="";
		 try{
			content=XmlViewFileSystem.readFileS("about.htm");
		
		 }catch(Exception ex){}
		// A failed read leaves content empty, so the pane opens blank.
		about.setHtml(content,new Hashtable());
		setContentPane(about);
	}
}
