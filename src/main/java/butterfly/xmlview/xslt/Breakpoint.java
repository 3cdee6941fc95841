/*
 * Marks one line by its number; it starts enabled and is switched with setEnabled.
 */
package butterfly.xmlview.xslt;

public class Breakpoint{
	private boolean enabled_ = true;
	private int line_ = - 1;
	public Breakpoint(int lineNum) {
		line_ = lineNum;
	}
	public boolean enabled() {
		return enabled_;
	}
	public void setEnabled(boolean enabled) {
		enabled_ = enabled;
	}
	public int hashcode() {
		return line_;
	}
	public int getLine() {
		return line_;
	}
}
