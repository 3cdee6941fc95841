package butterfly.xmlview.gui.tree.interfaces;

/**
 * Marker interface......
 * Just to organize or find out what kind of TreeEditors exist!
 *  
 */
public interface IXmlTreeEditor extends ITreeEditor {

}
