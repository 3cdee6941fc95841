/*
 * Xalan calls the trace methods on the transformation's thread, and trace pauses by waiting on
 * this object's monitor. resume, step and stop, called from another thread, change the flags and
 * wake it. debug must run before the transformation so that the breakpoints, keyed by stylesheet
 * line, are in place. During the run the class keeps the chain of entered templates and, at each
 * pause, the variables in scope, both as table models, and it passes every event on to the
 * listeners.
 */
package butterfly.xmlview.xslt;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IMarker;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.transformation.interfaces.IPipelineListener;
import butterfly.xmlview.xslt.interfaces.IXsltDebuggerListener;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.apache.log4j.Logger;
import org.apache.xalan.templates.ElemTemplate;
import org.apache.xalan.templates.ElemTemplateElement;
import org.apache.xalan.templates.ElemVariable;
import org.apache.xalan.templates.Stylesheet;
import org.apache.xalan.trace.EndSelectionEvent;
import org.apache.xalan.trace.GenerateEvent;
import org.apache.xalan.trace.SelectionEvent;
import org.apache.xalan.trace.TraceListenerEx2;
import org.apache.xalan.trace.TracerEvent;
import org.apache.xpath.VariableStack;
import org.apache.xml.utils.DefaultErrorHandler;
import org.apache.xpath.XPathContext;

/**
 * Runs an XSL transformation step by step: the transformation's thread pauses at the stylesheet
 * elements that carry an enabled breakpoint, or at every element while stepping, until continue,
 * step or stop is called from another thread.
 */
public class XsltDebugger implements IPipelineListener, TraceListenerEx2
{
  private static Logger logger_ = Logger.getLogger(XsltDebugger.class);

  /** Enabled breakpoints by the stylesheet line of their element. */
  private Hashtable breakpoints_ = new Hashtable();

  private Vector listeners_ = new Vector();

  /** The templates entered and not yet left, innermost last. */
  private Vector templates_ = new Vector();

  /**
   * Rebuilt from templates_ each time a template is entered or left.
   */
  private CallStackTableModel callStack_ = new CallStackTableModel(this, new Object[] {"Call Stack"}, 0);

  private VariableTableModel variables_ = new VariableTableModel(this, new Object[] {"Variable / Param", "Value"}, 0);

  private ElemTemplateElement current_;

  /**
   * True while the transformation thread waits in trace; resume, step, stop or an interrupt clears
   * it.
   */
  private boolean paused_ = false;

  /**
   * While true, every stylesheet element pauses the run, not only breakpoints; step sets it and
   * resume clears it.
   */
  private boolean stepping_ = false;

  /**
   * Checked at the next trace, which then ends the run; a new transformation clears it.
   */
  private boolean stopped_ = false;

  /** Set while variables are read, whose evaluation may run stylesheet elements. */
  private boolean collecting_ = false;

  /** Takes the enabled breakpoints set on the stylesheet's elements before a run. */
  public void debug(XmlDocument xml, XmlDocument xsl)
  {
    // Breakpoints from an earlier run are dropped first.
    breakpoints_.clear();
    addBreakpoints(xsl.toString(), xsl.getRoot());
  }

  private void addBreakpoints(String text, INode node)
  {
    if (node instanceof IElement)
    {
      IMarker[] markers = ((IElement) node).getMarkers();
      for (int i = 0; i < markers.length; i++)
      {
        if (markers[i] instanceof BreakpointMarker && ((BreakpointMarker) markers[i]).getBreakpoint().enabled())
        {
          // Xalan numbers an element by the line its start tag ends on.
          int end = text.indexOf('>', node.getStart());
          int line = 1;
          for (int c = 0; c < end; c++)
            if (text.charAt(c) == '\n')
              line++;
          breakpoints_.put(new Integer(line), ((BreakpointMarker) markers[i]).getBreakpoint());
        }
      }
    }
    for (int i = 0; i < node.childCount(); i++)
      addBreakpoints(text, node.childAt(i));
  }

  /** Adds a listener told of the run's events. */
  public void addDebuggerListener(IXsltDebuggerListener listener)
  {
    listeners_.addElement(listener);
  }

  /** Returns the call stack, innermost template first. */
  public CallStackTableModel getCallStack()
  {
    return callStack_;
  }

  /** Returns the variables and params in scope where the run paused. */
  public VariableTableModel getVariables()
  {
    return variables_;
  }

  /** Returns the stylesheet element the run reached last. */
  public ElemTemplateElement getCurrentXslNode()
  {
    return current_;
  }

  /** Lets a paused run go on to the next breakpoint. */
  public void resume()
  {
    synchronized (this)
    {
      // Clearing stepping_ means that only breakpoints pause the run again.
      stepping_ = false;
      paused_ = false;
      notifyAll();
    }
  }

  /** Lets a paused run go on to the next stylesheet element. */
  public void step()
  {
    synchronized (this)
    {
      stepping_ = true;
      paused_ = false;
      notifyAll();
    }
  }

  /** Ends the run at its next stylesheet element. */
  public void stop()
  {
    synchronized (this)
    {
      // If the run is not paused, the flag takes effect at its next stylesheet element.
      stopped_ = true;
      paused_ = false;
      notifyAll();
    }
    // Listeners hear of the stop at once, before the run has actually ended.
    for (int i = 0; i < listeners_.size(); i++)
      ((IXsltDebuggerListener) listeners_.elementAt(i)).stopped();
  }

  public void startingTransformation(Source source, Properties props, Result outputDoc)
  {
    templates_.clear();
    callStack_.setRowCount(0);
    variables_.setRowCount(0);
    // A stop left over from an earlier run would otherwise end this one at its first element.
    stopped_ = false;
  }

  public void transformationFinished(Source source, Properties props, Result outputDoc)
  {
    for (int i = 0; i < listeners_.size(); i++)
      ((IXsltDebuggerListener) listeners_.elementAt(i)).stopped();
  }

  /**
   * Follows the run to a stylesheet element; pauses there at an enabled breakpoint or while
   * stepping.
   */
  public void trace(TracerEvent ev)
  {
    // Events fired while readVariables evaluates variables are ignored, so they neither pause the
    // run nor reach the listeners.
    if (collecting_)
      return;
    if (stopped_)
      stopRun(ev);
    current_ = ev.m_styleNode;
    // Entering a template pushes it here, and traceEnd pops it.
    if (current_ instanceof ElemTemplate)
    {
      templates_.addElement(current_);
      callStackChanged();
    }
    for (int i = 0; i < listeners_.size(); i++)
    {
      ((IXsltDebuggerListener) listeners_.elementAt(i)).traceEvent(ev);
      ((IXsltDebuggerListener) listeners_.elementAt(i)).currentXslNodeChanged();
    }
    Breakpoint bp = (Breakpoint) breakpoints_.get(new Integer(current_.getLineNumber()));
    // The enabled state is checked again, so a breakpoint disabled during the run no longer pauses
    // it.
    boolean hit = bp != null && bp.enabled();
    if (hit || stepping_)
    {
      // Variables are read before pausing, so the table shows their values at this element.
      readVariables(ev);
      logger_.debug("Paused at line " + current_.getLineNumber() + ": " + current_.getNodeName());
      paused_ = true;
      for (int i = 0; i < listeners_.size(); i++)
      {
        if (hit)
          ((IXsltDebuggerListener) listeners_.elementAt(i)).breakPointHit();
        ((IXsltDebuggerListener) listeners_.elementAt(i)).paused();
      }
      synchronized (this)
      {
        // The loop keeps waiting after any wakeup that leaves paused_ set, and an interrupt is
        // taken as a stop.
        while (paused_)
        {
          try
          {
            wait();
          }
          catch (InterruptedException e)
          {
            stopped_ = true;
            paused_ = false;
          }
        }
      }
      // A stop received while paused ends the run from inside this callback.
      if (stopped_)
        stopRun(ev);
    }
  }

  /**
   * Ends the run with an exception, which the transformer's error listener hands on instead of
   * reporting it and going on.
   */
  private void stopRun(TracerEvent ev)
  {
    ev.m_processor.setErrorListener(new DefaultErrorHandler(true));
    throw new RuntimeException("The XSLT debugger stopped the transformation.");
  }

  /** Leaves a template. */
  public void traceEnd(TracerEvent ev)
  {
    // The size check keeps an exit that has no matching entry from failing.
    if (!collecting_ && ev.m_styleNode instanceof ElemTemplate && templates_.size() > 0)
    {
      templates_.removeElementAt(templates_.size() - 1);
      callStackChanged();
    }
  }

  private void callStackChanged()
  {
    callStack_.setRowCount(0);
    for (int i = templates_.size() - 1; i >= 0; i--)
    {
      ElemTemplate t = (ElemTemplate) templates_.elementAt(i);
      String text = "template";
      if (t.getName() != null)
        text += " name=\"" + t.getName() + "\"";
      if (t.getMatch() != null)
        text += " match=\"" + t.getMatch().getPatternString() + "\"";
      callStack_.addRow(new Object[] {text + " (line " + t.getLineNumber() + ")"});
    }
    for (int i = 0; i < listeners_.size(); i++)
      ((IXsltDebuggerListener) listeners_.elementAt(i)).callStackChanged();
  }

  /**
   * Fills the variable table with the variables and params in scope at the event's element:
   * those before it in its template, then the global ones.
   */
  private void readVariables(TracerEvent ev)
  {
    collecting_ = true;
    variables_.setRowCount(0);
    XPathContext xctxt = ev.m_processor.getXPathContext();
    VariableStack vars = xctxt.getVarStack();
    ElemTemplateElement e = ev.m_styleNode;
    // Walks up from the element to its top-level ancestor. At each level, the variables and params
    // declared before it among its siblings are in scope, nearest first.
    while (e.getParentElem() != null && !(e.getParentElem() instanceof Stylesheet))
    {
      for (ElemTemplateElement p = e.getPreviousSiblingElem(); p != null; p = p.getPreviousSiblingElem())
      {
        if (p instanceof ElemVariable)
        {
          try
          {
            // A value that cannot be read shows the exception's message instead.
            addVariable((ElemVariable) p, vars.getLocalVariable(xctxt, ((ElemVariable) p).getIndex()).str());
          }
          catch (Exception ex)
          {
            addVariable((ElemVariable) p, ex.getMessage());
          }
        }
      }
      e = e.getParentElem();
    }
    // Global variables and params come last, as the stylesheet root composes them.
    Vector globals = ev.m_styleNode.getStylesheetRoot().getVariablesAndParamsComposed();
    for (int i = 0; i < globals.size(); i++)
    {
      ElemVariable v = (ElemVariable) globals.elementAt(i);
      try
      {
        addVariable(v, vars.getGlobalVariable(xctxt, v.getIndex()).str());
      }
      catch (Exception ex)
      {
        addVariable(v, ex.getMessage());
      }
    }
    collecting_ = false;
  }

  private void addVariable(ElemVariable v, String value)
  {
    variables_.addRow(new Object[] {"$" + v.getName(), value});
  }

  public void selected(SelectionEvent ev)
  {
    // Selection events and generation events are passed on only outside variable collection.
    if (!collecting_)
    {
      for (int i = 0; i < listeners_.size(); i++)
        ((IXsltDebuggerListener) listeners_.elementAt(i)).selectionEvent(ev);
    }
  }

  public void selectEnd(EndSelectionEvent ev)
  {
  }

  public void generated(GenerateEvent ev)
  {
    if (!collecting_)
    {
      for (int i = 0; i < listeners_.size(); i++)
        ((IXsltDebuggerListener) listeners_.elementAt(i)).generationEvent(ev);
    }
  }
}
