/*
 * Panel listing recently accessed document names under a bold "Recent Files" title. The list is
 * filled from the IDocumentAccessHistory found through the component lookup each time the panel is
 * shown or requestComponents is called. Selection changes are passed on to one optional external
 * listener.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IComponent;
import butterfly.xmlview.io.interfaces.IDocumentAccessHistory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * the history view class
 * This list shows the recently accessed documents
 *
 */
public class HistoryViewer extends JPanel implements IComponentRequester, IComponent
{
    private JList list_=new JList();
    /**
     * Must be set before the panel is shown or requestComponents runs, since updateHistory
     * dereferences it without a check.
     */
    private IComponentLookup componentLookup_;
    /**
     * At most one listener; setting another replaces it, and null turns forwarding off.
     */
    private ListSelectionListener selectionListener_;
    
    public HistoryViewer(){
        
        // Only one row can be selected at a time.
        list_.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setPreferredSize(new Dimension(200,200));
        setSize(300,300);
        /**
         * refresh the list whenever the panel is shown
         */
        addComponentListener(new ComponentAdapter()
        {
        	public void componentShown(ComponentEvent e)
	     	{
        		updateHistory();
        	}
        });
        list_.addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e){
                // Events are dropped while no listener is set.
                if(selectionListener_!=null){
                    System.out.println("sel changed to:"+e.getFirstIndex());
                    selectionListener_.valueChanged(e);
                }
            }
        });
        this.setLayout(new BorderLayout());
        add(new JScrollPane(list_),BorderLayout.CENTER);
        JLabel title=new JLabel("Recent Files");
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        add(title,BorderLayout.NORTH);

    }
    /**
     * update the history
     */
    public void updateHistory()
    {
        // The component is looked up by the interface's fully qualified name as a string.
        IDocumentAccessHistory history=
        	(IDocumentAccessHistory)getComponentLookup().
			getComponent("butterfly.xmlview.io.interfaces.IDocumentAccessHistory");
        // When no history component is found, the list keeps its previous contents.
        if(history!=null){
            String[] docs=history.getDocumentList();
            list_.setListData(docs);
        }
    }
    
    public IComponentLookup getComponentLookup()
    {
    	return componentLookup_;
    }
    public void setComponentLookup(IComponentLookup componentLookup)
    {
    	componentLookup_=componentLookup;
    }
    /**
     * refreshes the history list.
     * from IComponentRequester
     */
    public void requestComponents()
    {
    	updateHistory();
    }
    
    public void setSelectionListener(ListSelectionListener listener){
        selectionListener_=listener;
    }
}
