package butterfly.actions.interfaces;

/**
 * An XsltTransformationAction returns the result of an xslt transformation
 */
public interface IXsltTransformationAction extends IButterflyAction {
    /**
     * the role to be used for acquiring an IXsltTransformationAction via avalon
     */
    public final static String ROLE="butterfly.actions.interfaces.IXsltTransformationAction";
}
