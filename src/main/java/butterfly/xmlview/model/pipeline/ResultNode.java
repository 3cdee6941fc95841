package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.ValueNode;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

/**
 * Explorer node representing the result of a pipeline transformation.
 */
public class ResultNode extends Node {
	private IDocument result_;

	/**
	 * Default Constructor:
	 * The ResultNode is set up to offer a place 
	 * holder child while the pipeline is executing.
	 */
	public ResultNode() {
		// Every new result node starts with one placeholder child, so the tree shows something
		// before a result is set.
		addChild(new ValueNode("executing..."));
	}

	/**
	 * Nodes made here go through the default constructor, so they also carry the placeholder
	 * child.
	 */
	protected INode createNode() {
		return new ResultNode();
	}
	/**
	 * @see butterfly.xmlview.model.interfaces.INode#toString()
	 */
	public String toString() {
		return "result";
	}
	/**
	 * Returns the result.
	 * @return IDocument
	 */
	public IDocument getResult() {
		return result_;
	}

	/**
	 * Sets the result.
	 * @param result The result to set
	 */
	public void setResult(IDocument result) {
		result_ = result;
	}

}
