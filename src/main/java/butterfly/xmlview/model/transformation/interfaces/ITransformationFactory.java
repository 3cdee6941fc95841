/*
 * Lists the role strings it supports and returns the transformation for a given role.
 */
package butterfly.xmlview.model.transformation.interfaces;

public interface ITransformationFactory {
	public String[] getTransformationRoles();
	public ITransformation getTransformation(String role);
}
