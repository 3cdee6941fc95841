/*
 * State event built with the project-file-selection ID and a source.
 */
package butterfly.statemachine;

public class ProjectFileSelectionEvent extends StateEvent{
	public ProjectFileSelectionEvent(Object source){
		super(ID, source);
	}
	
	public static String ID = "project-file-selection";

}
