/*
 * Swing pane that follows one XSLT debug run. setDebugger registers the pane as the debugger's
 * listener and shows the debugger's call-stack and variable table models. The debugger then calls
 * paused or stopped to switch the toolbar. Continue and Step are enabled only while paused, and
 * Stop while a run exists. Pressing Continue or Step disables them at once, before control goes
 * back to the debugger, and the status label shows the same state as text.
 */
package butterfly.xmlview.xslt;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.xslt.interfaces.IXsltDebuggerListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.xalan.trace.GenerateEvent;
import org.apache.xalan.trace.SelectionEvent;
import org.apache.xalan.trace.TracerEvent;

/**
 * The debugger pane of the main window: the call stack and the variables of a paused XSLT debug
 * run, with continue, step and stop.
 */
public class XsltDebuggerView extends JPanel implements IXsltDebuggerListener, IComponent
{
  /**
   * Null until setDebugger. The constructor's stopped() disables every button, which keeps their
   * actions from firing before a run is set.
   */
  private XsltDebugger debugger_;

  private JTable callStack_ = new JTable();

  private JTable variables_ = new JTable();

  private JLabel status_ = new JLabel("No debug run");

  private JButton continue_ = new JButton(new AbstractAction("Continue")
  {
    public void actionPerformed(ActionEvent e)
    {
      // Disabling Continue and Step before resuming stops a second click from resuming again; they
      // come back only when paused() reports the next stop.
      running();
      debugger_.resume();
    }
  });

  private JButton step_ = new JButton(new AbstractAction("Step")
  {
    public void actionPerformed(ActionEvent e)
    {
      running();
      debugger_.step();
    }
  });

  private JButton stop_ = new JButton(new AbstractAction("Stop")
  {
    public void actionPerformed(ActionEvent e)
    {
      debugger_.stop();
    }
  });

  /**
   * Creates the pane with no run.
   */
  public XsltDebuggerView()
  {
    super(new BorderLayout());
    setName("XSLT Debugger");
    JToolBar bar = new JToolBar();
    bar.setFloatable(false);
    bar.add(continue_);
    bar.add(step_);
    bar.add(stop_);
    bar.addSeparator();
    bar.add(status_);
    add(bar, BorderLayout.NORTH);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(callStack_), new JScrollPane(variables_));
    split.setResizeWeight(0.5);
    add(split, BorderLayout.CENTER);
    // No debugger is set yet, so this leaves every button off with "No debug run". It takes effect
    // later on the event thread, because stopped() posts its work with invokeLater.
    stopped();
  }

  /**
   * Shows a run of the debugger and brings the pane to the front.
   */
  public void setDebugger(XsltDebugger debugger)
  {
    debugger_ = debugger;
    debugger.addDebuggerListener(this);
    callStack_.setModel(debugger.getCallStack());
    variables_.setModel(debugger.getVariables());
    running();
    // Walks up the ancestors and, in every enclosing JTabbedPane, selects the tab that holds this
    // pane, so nested tabs all bring it forward.
    for (Component c = this; c.getParent() != null; c = c.getParent())
    {
      if (c.getParent() instanceof JTabbedPane)
        ((JTabbedPane) c.getParent()).setSelectedComponent(c);
    }
  }

  private void running()
  {
    continue_.setEnabled(false);
    step_.setEnabled(false);
    stop_.setEnabled(true);
    status_.setText("Running");
  }

  /**
   * Tracer and stack callbacks are ignored here; the pane reacts only to paused and stopped.
   */
  public void traceEvent(TracerEvent aEvent)
  {
  }

  public void selectionEvent(SelectionEvent aEvent)
  {
  }

  public void generationEvent(GenerateEvent aEvent)
  {
  }

  public void callStackChanged()
  {
  }

  public void currentXslNodeChanged()
  {
  }

  /**
   * Offers continue and step, and tells where the run paused.
   */
  public void paused()
  {
    final String text = "Paused at line " + debugger_.getCurrentXslNode().getLineNumber() + ": "
      + debugger_.getCurrentXslNode().getNodeName();
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        continue_.setEnabled(true);
        step_.setEnabled(true);
        status_.setText(text);
      }
    });
  }

  /**
   * Turns the buttons off once the run has ended.
   */
  public void stopped()
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        continue_.setEnabled(false);
        step_.setEnabled(false);
        stop_.setEnabled(false);
        // debugger_ is still null when the constructor calls this, which is how that call shows
        // "No debug run" rather than "Stopped".
        status_.setText(debugger_ == null ? "No debug run" : "Stopped");
      }
    });
  }

  public void breakPointHit()
  {
  }
}
