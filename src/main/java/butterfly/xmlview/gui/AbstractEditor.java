/*
 * Declares an empty public class with no fields or methods.
 */
package butterfly.xmlview.gui;

public class AbstractEditor{
    
}
