package butterfly.xmlview.gui;

final class XmlSourceEditor$2 extends XmlSourceEditor.MarkerView {
    final XmlSourceEditor editor;

    XmlSourceEditor$2(XmlSourceEditor editor)
    {
      // MarkerView is an inner class, so it is built on the given editor instance.
      editor.super();
      this.editor = editor;
    }
}
