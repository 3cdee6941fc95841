package butterfly.components.interfaces;

/**
 * IComponentLookup is a Component lookup
 */
public interface IComponentLookup extends IComponent {
    /**
     * Roles are the ROLE strings declared on the component interfaces.
     */
    IComponent getComponent(String role);
}
