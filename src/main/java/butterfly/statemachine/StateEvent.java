/*
 * Base state event holding an ID, a source object and a Hashtable of extra data created on first
 * use.
 */
package butterfly.statemachine;

import butterfly.statemachine.interfaces.IStateEvent;

import java.util.Hashtable;

public class StateEvent implements IStateEvent
{
    private String id_;
    private Object source_;
    private Hashtable eventData_; 

    public StateEvent(String id, Object source)
    {
        id_=id;
        source_=source;
    }

    public Hashtable getEventData()
    {
		if (eventData_ == null){
			eventData_ = new Hashtable(2);
		}
		// Each read re-adds the source and ID under SOURCE_KEY and ID_KEY, but only when the
		// source is non-null.
		if (getSource() != null){
			eventData_.put(SOURCE_KEY , getSource());
			eventData_.put(ID_KEY, id_);
		}
        return eventData_;
    }

    public String getID()
    {
        return id_;
    }

    public Object getSource()
    {
        return source_;
    }

    public void setEventData(Hashtable newEventData)
    {
        // Replaces the whole table; a null here is replaced by a fresh table on the next read.
        eventData_=newEventData;
    }

    public void addEventData(Object key, Object value)
    {
        if (eventData_==null)
        {
            eventData_=new Hashtable(1);
        }
        eventData_.put(key,value);
    }

    public void setSource(Object source)
    {
        source_=source;
    }
    
    public static final String SOURCE_KEY= "state-event-source";
    public static final String ID_KEY = "state-event-id";
}
