/*
 * A group of tool bar actions that items can be added to or removed from.
 */
package butterfly.xmlview.gui.editors.interfaces;

import butterfly.actions.interfaces.IButterflyAction;

public interface IToolGroup{
    void addItem(IButterflyAction action);
    void removeItem(IButterflyAction action);
}
