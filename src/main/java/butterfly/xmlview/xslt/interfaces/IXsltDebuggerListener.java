/*
 * Callback contract that receives Xalan trace, selection and generation events, plus notices when
 * the call stack or current XSL node changes, execution pauses or stops, or a breakpoint is hit.
 */
package butterfly.xmlview.xslt.interfaces;

import org.apache.xalan.trace.GenerateEvent;
import org.apache.xalan.trace.SelectionEvent;
import org.apache.xalan.trace.TracerEvent;

public interface IXsltDebuggerListener {

 public void traceEvent(TracerEvent aEvent);

 public void selectionEvent(SelectionEvent aEvent);

 public void generationEvent(GenerateEvent aEvent);

 public void callStackChanged();

 public void currentXslNodeChanged();

 public void paused();

 public void stopped();

 public void breakPointHit();
}
