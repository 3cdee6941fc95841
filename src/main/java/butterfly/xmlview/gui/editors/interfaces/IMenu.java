/*
 * A named menu of actions, each inserted at a given position, which getItems returns as an array.
 */
package butterfly.xmlview.gui.editors.interfaces;

import butterfly.actions.interfaces.IButterflyAction;

public interface IMenu{
    String getName();
    void addItem(IButterflyAction action, int position);
    void removeItem(IButterflyAction action);

    IButterflyAction[] getItems();
}
