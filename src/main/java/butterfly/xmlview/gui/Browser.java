/*
 * Holds a browser's display name and command string; toString returns the name, so Swing lists
 * show it.
 */
package butterfly.xmlview.gui;

/**
 * a browser descriptor
 *
 */
public class Browser{
    
    public String name;
    
    public String command;
    
    /**
     * init fields.
     */
    public Browser(String name,String command){
        this.name=name;
        this.command=command;
    }
    
    public String toString(){
        return name;
    }
}
