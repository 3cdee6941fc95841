/*
 * A desktop that holds components placed under constraint strings and fetched back by role. It
 * binds key strokes to actions and exposes the application's Swing frame. ROLE is its own fully
 * qualified name.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.actions.interfaces.IButterflyAction;

import javax.swing.JFrame;
import javax.swing.KeyStroke;

/** general desktop container for ButterFly style applications.
 */

public interface IButterflyDesktop extends butterfly.components.interfaces.IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IButterflyDesktop";

    public void addComponent(butterfly.components.interfaces.IComponent component, String constraints);
    public butterfly.components.interfaces.IComponent getComponent(String role);
    public void bindKeystroke(KeyStroke ks, IButterflyAction action);
    public JFrame getApplicationFrame();
}
