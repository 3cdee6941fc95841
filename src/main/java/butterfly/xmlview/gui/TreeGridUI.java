package butterfly.xmlview.gui;

import javax.swing.plaf.basic.BasicTreeUI;

/**
 * A tree look that draws the rows as a grid, the "table tree".
 */
public class TreeGridUI extends BasicTreeUI
{
}
