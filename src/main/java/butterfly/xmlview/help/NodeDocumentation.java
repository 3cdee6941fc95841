package butterfly.xmlview.help;

import butterfly.xmlview.help.interfaces.IDocumentation;

/**
 * Abstract documentation source that leaves getDescription to its subclasses.
 */
public abstract class NodeDocumentation implements IDocumentation {

}
