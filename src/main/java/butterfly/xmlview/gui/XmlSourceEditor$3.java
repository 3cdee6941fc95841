package butterfly.xmlview.gui;

final class XmlSourceEditor$3 implements Runnable {
    final XmlSourceEditor.SuggestionAction action;

    XmlSourceEditor$3(XmlSourceEditor.SuggestionAction action){
        this.action = action;
    }

    public void run(){
        // The caret goes just past the inserted suggestion, then shifts by cursorAdjustment_. With
        // start 10, suggestion "abc" and adjustment -1, the caret lands at 12.
        int where = action.start_+action.suggestion_.length();
        action.editor.getCaret().setDot(where+action.cursorAdjustment_);
    }
}
