package butterfly.xmlview.xslt;

import butterfly.xmlview.model.Marker;

/**
 * Ties an editor marker to its Breakpoint; every breakpoint marker passes the same ID to Marker.
 */
public class BreakpointMarker extends Marker{
	public static final int ID = 2348921;
	private Breakpoint breakpoint_;

	public BreakpointMarker(Breakpoint breakpoint) {
		super("Breakpoint", 1, ID, false);
		breakpoint_=breakpoint;
	}
	/**
	 * Returns the Breakpoint that this marker represents.
	 * @return Breakpoint
	 */
	public Breakpoint getBreakpoint() {
		return breakpoint_;
	}

}
