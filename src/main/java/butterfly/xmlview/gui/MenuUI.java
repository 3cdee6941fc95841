/*
 * Basic menu UI whose border field holds an empty border with a 30-pixel left inset.
 */
package butterfly.xmlview.gui;

import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicMenuUI;

public class MenuUI extends BasicMenuUI
{
    EmptyBorder border;
    {
        border = new EmptyBorder(0,30,0,0);
    }
}
