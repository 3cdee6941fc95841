package butterfly.components.interfaces;

import org.apache.avalon.framework.component.Component;

/**
 * super interrface to all react interfaces
 */
public interface IComponent extends Component {

}
