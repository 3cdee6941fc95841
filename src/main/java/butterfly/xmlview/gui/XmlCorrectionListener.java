package butterfly.xmlview.gui;

import butterfly.xmlview.model.AbstractValidatedDocument;
import butterfly.xmlview.model.DTDDeclaration;
import butterfly.xmlview.model.DocumentGeneratedSourceEvent;
import butterfly.xmlview.model.ScratchTag;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentSourceEvent;
import butterfly.xmlview.model.interfaces.IDocumentSourceListener;
import butterfly.xmlview.model.interfaces.IModelToSourceMapping;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.ITagInfo;
import butterfly.xmlview.model.validation.CompoundValidationDocument;
import butterfly.xmlview.model.validation.interfaces.IElementStructure;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;

/**
 * This class is used to listen to the contents of an XML document. When text is
 * inserted that unbalances the document or tags, it will correct the document
 * by generating correction text to insert into the model.
 */
public class XmlCorrectionListener implements IDocumentSourceListener {
	/**
	 * true if we should supply >
	 */
	private boolean autoMatchLessThan_ = false;

	/**
	 * true if we should supply corrections
	 */
	private boolean autoCorrect_ = true;

	/**
	 * This method is called whenever a IDocumentSourceEvent occurs for
	 * monitored document. If auto-correction is turned on in object properties,
	 * then this method will compute the necessary text for correction and will
	 * affect it in the underlying model.
	 * 
	 * @param evt
	 *            the event that occurred
	 */
	public void handleDocumentSourceEvent(IDocumentSourceEvent evt) {
		// only handle events that are not generated as a result of autocorrect
		if (!autoCorrect_ || evt instanceof DocumentGeneratedSourceEvent) {
			return;
		}
		IDocument source = evt.getSource();
		XmlCorrection[] corrections = getCorrections(evt);
		for (int i = 0; i < corrections.length; i++) {
			// Positions come from the original event; getCorrections returns at most one entry.
			source.insertString(corrections[i].index, corrections[i].text);
		}
	}

	/**
	 * This method will look at the IDocumentSourceEvent and will return the
	 * correction records for it.
	 * 
	 * @param evt
	 *            the event to analyze
	 * @return the corrections, possibly empty
	 */
	public XmlCorrection[] getCorrections(IDocumentSourceEvent evt) {
		System.out.println("fetching corrections");
		String txt = evt.getText();
		String endtag = null;
		int adjust = 0;
		// calculate if we should supply additional text to the model.
		if (txt != null) {
			IDocument source = evt.getSource();
			// we need mapping information
			if (source instanceof IModelToSourceMapping) {
				System.out.println("got mapping...");
				INode node = ((IModelToSourceMapping) source).nodeAt(evt
						.getStart());
				// scratch tags only
				if (node instanceof IScratchTag) {
					IScratchTag stag = (IScratchTag) node;
					ITagInfo taginfo = stag.getTagInfo();
					System.out.println("the tag is " + stag);
					if (taginfo != null) {
						System.out.println("getting tag corrections");
						// if there's already a tag parsed, we should use special
						// rules
						int type = taginfo.getType();
						if (type == ITagInfo.START_TAG && txt.equals(">")
								&& taginfo.getName() != null) {
							// A '>' closing a named start tag gets its end tag, e.g. name "a"
							// yields "</a>".
							endtag = "</" + taginfo.getName() + ">";
						}
						if (type == ITagInfo.CDATA && txt.equals("[")) {
							endtag = "]]>";
						}
						if (type == ITagInfo.DOCTYPE && txt.equals("[")) {
							endtag = "]>";
						}
						if (type == ITagInfo.COMMENT && txt.equals("-")) {
							endtag = "-->";
						}
						
						// if this is a doctype statement, autocomplete some stuff
						if (stag.getParent() instanceof DTDDeclaration) {
							String tagtext = stag.getText().trim();
							if (tagtext.startsWith("<!EN") && tagtext.length() <= 10) {
								endtag = "TITY >";
								// Supplies the part of the keyword not yet typed. "<!EN" gives
								// "TITY >" with adjust 6, and "<!ENTI" gives "TY >" with adjust 4,
								// so here adjust equals the suffix length. Text longer than the whole
								// "<!ENTITY >" gets nothing.
								endtag = endtag
										.substring(tagtext.length() - 4);
								adjust = 6 - (tagtext.length() - 4);
							}
							if (tagtext.startsWith("<!EL") && tagtext.length() <= 11) {
								endtag = "EMENT >";
								endtag = endtag
										.substring(tagtext.length() - 4);
								adjust = 7 - (tagtext.length() - 4);
							}
							if (tagtext.startsWith("<!A") && tagtext.length() <= 11) {
								endtag = "TTLIST >";
								endtag = endtag
										.substring(tagtext.length() - 3);
								adjust = 8 - (tagtext.length() - 3);
							}
							if (tagtext.startsWith("<![IN") && tagtext.length() <= 15) {
								endtag = "CLUDE[ ]]>";
								// "<![IN" gives "CLUDE[ ]]>" with adjust 8, which is two less than
								// the suffix length.
								endtag = endtag
										.substring(tagtext.length() - 5);
								adjust = 8 - (tagtext.length() - 5);
							}
							if (tagtext.startsWith("<![IG") && tagtext.length() <= 14) {
								endtag = "NORE[ ]]>";
								endtag = endtag
										.substring(tagtext.length() - 5);
								adjust = 7 - (tagtext.length() - 5);
							}
						}
						// if the user has written some text and is in the
						// attribute area, we need to autocomplete the parens
						System.out.println("txt.length=" + txt.length()
								+ " stag.getCurrentState="
								+ stag.getCurrentState() + " txt.charAt(0)="
								+ txt.charAt(0));

						// Only a single letter typed into a closed tag can start an attribute and
						// get ="" supplied.
						if (txt.length() < 2
								&& stag.getCurrentState().equals(
										ScratchTag.CLOSED_STATE)
								&& Character.isLetter(txt.charAt(0))
								&& (type == ITagInfo.START_TAG || type == ITagInfo.EMPTY_TAG)) {
							// figure out if we are in an attribute
							int offset = evt.getStart()
									- (stag.getStart() - 1);
							// Drops the first and last characters of the tag text, so <a href>
							// leaves "a href".
							String tval = stag.getText().substring(1,
									stag.getText().length() - 1);
							// find the tag name
							int nameend = tval.trim().indexOf(" ");
							boolean nameOnly = false;
							if (nameend < 0) {
								nameend = tval.trim().length();
								// No space means the tag holds only its name, so no attribute
								// completion is offered.
								nameOnly = true;
							}
							String name = tval.trim().substring(0, nameend);
							// The name end is recomputed on the untrimmed text so that it lines up
							// with offset when the tag text starts with spaces.
							nameend = tval.indexOf(name) + name.length();

							if (offset > nameend && !nameOnly) {
								// we're somewhere after the tag name and before
								// the end
								int lastquote = tval.lastIndexOf("\"",
										offset - 1);
								int lastequals = tval.lastIndexOf("=",
										offset - 1);
								int matchlastquote = tval.lastIndexOf("\"",
										lastquote - 1);
								// if there's odd quoting, we're in an
								// attribute...
								if (lastquote < 0
										|| (lastquote > -1
												&& matchlastquote > -1 && matchlastquote > lastequals)) {
									// Reached when no quote precedes the edit, or when the two
									// quotes before it both follow the last '=', so the previous
									// attribute is closed. For <a x="1" h>, typing h inserts =""
									// after it.
									endtag = "=\"\"";
								}
							}
						}
					} else {
						System.out.println("getting non-tag corrections");
						// if enabled, automatch a > for <
						if (autoMatchLessThan_ && txt.equals("<")
								&& stag.getCurrentState().equals(
										ScratchTag.OPEN_STATE)) {
							// Off by default; autoMatchLessThan_ starts false.
							endtag = ">";
						}
						String tagtext = stag.getText().trim();
						System.out.println("txt:" + txt + " tagtext:"
								+ tagtext);

						// autocomplete the rest of the pi
						if (txt.equals("?") && tagtext.equals("<?")) {
							endtag = "?>";
						}
						// autocomplete the comment
						if (txt.equals("-") && tagtext.equals("<!--")) {
							endtag = "-->";
						}

						// if this is a doctype statement, autocomplete some
						// stuff
						if (stag.getParent() instanceof DTDDeclaration) {

							if (tagtext.startsWith("<!EN") && tagtext.length() <= 10) {
								endtag = "TITY >";
								endtag = endtag
										.substring(tagtext.length() - 4);
								adjust = 6 - (tagtext.length() - 4);
							}
							if (tagtext.startsWith("<!EL") && tagtext.length() <= 11) {
								endtag = "EMENT >";
								endtag = endtag
										.substring(tagtext.length() - 4);
								adjust = 7 - (tagtext.length() - 4);
							}
							if (tagtext.startsWith("<!A") && tagtext.length() <= 11) {
								endtag = "TTLIST >";
								endtag = endtag
										.substring(tagtext.length() - 3);
								adjust = 8 - (tagtext.length() - 3);
							}
							if (tagtext.startsWith("<![IN") && tagtext.length() <= 15) {
								endtag = "CLUDE[ ]]>";
								endtag = endtag
										.substring(tagtext.length() - 5);
								adjust = 8 - (tagtext.length() - 5);
							}
							if (tagtext.startsWith("<![IG") && tagtext.length() <= 14) {
								endtag = "NORE[ ]]>";
								endtag = endtag
										.substring(tagtext.length() - 5);
								adjust = 7 - (tagtext.length() - 5);
							}
						}
						// autocomplete the doctype
						if (tagtext.startsWith("<!D") && tagtext.length() <= 14) {
							endtag = "OCTYPE [ ]>";
							endtag = endtag.substring(tagtext.length() - 3);
							// Applies to any text starting with "<!D" and no longer than the whole
							// "<!DOCTYPE [ ]>", whether or not it sits inside a DTD. "<!D" gives
							// "OCTYPE [ ]>" with adjust 8.
							adjust = 8 - (tagtext.length() - 3);
						}

						// autocomplete an element reference
						if (stag.getCurrentState() == ScratchTag.OPEN_STATE
								&& stag.getDocument() instanceof AbstractValidatedDocument) {
							String name = tagtext.substring(1);
							int sp = name.indexOf(" ");
							if (sp < 0) {
								sp = name.length();
							}
							name = name.substring(0, sp);
							String ns = null;
							// A namespace is resolved only for a prefix before a colon past
							// position zero; otherwise ns stays null for the compound lookup.
							if (name.indexOf(":") > 0) {
								// chop out the namespace
								ns = ((XmlDocument) stag.getDocument())
										.getNamespaceURI(name.substring(0, name
												.indexOf(":")));
							}

							IElementStructure[] structs = null;

							// get the element structs
							IValidationDocument vd = ((AbstractValidatedDocument) stag
									.getDocument()).getValidationDocument();
							if (vd instanceof CompoundValidationDocument) {
								structs = ((CompoundValidationDocument) vd)
										.getElementStructures(ns);
							} else {
								structs = vd.getElementStructures();
							}

							// see if we have a valid prefix for the start
							// of the tag
							if (structs != null) {
								for (int i = 0; i < structs.length; i++) {
									if (name.length() > 1 && structs[i].getName().startsWith(name)) {
										endtag = structs[i].getName()
												.substring(name.length());
										// A name completes from its first two letters. There is no
										// break, so when several declared names share the prefix,
										// the last one wins. "ti" against "title" gives "tle" with
										// adjust 3, the caret after the name.
										adjust = endtag.length();
									}
								}
							}
						}

						// we could either be in open or closed state
						if (txt.equals("\"")
								&& (stag.getCurrentState().equals(
										ScratchTag.OPEN_STATE) || stag
										.getCurrentState().equals(
												ScratchTag.CLOSED_STATE))) {
							System.out
									.println("checking to see if the paren is balanced");
							String text = stag.getText();
							int begin = text.indexOf("\"");
							int count = 0;
							while (begin > -1) {
								count++;
								begin = text.indexOf("\"", begin + 1);
							}
							if (count % 2 != 0) {
								// An odd quote count means a value is still open, e.g. <a x="
								// holds one quote, so a closing quote is supplied. This check runs
								// last and replaces any completion chosen above.
								endtag = "\"";
							}
						}
					}
				}
			}
		}
		XmlCorrection[] corrections = null;
		if (endtag != null) {
			// At most one correction is built, placed just after the single typed character. Each
			// rule above overwrites endtag, so the last rule that matches wins.
			XmlCorrection correct = new XmlCorrection(evt.getStart() + 1,
					endtag);
			correct.cursorAdjustment = adjust;
			corrections = new XmlCorrection[1];
			corrections[0] = correct;
		} else {
			// An empty array, never null, so callers can loop without a check.
			corrections = new XmlCorrection[0];
		}
		return corrections;
	}

	/**
	 * @return true if auto-correction is turned on
	 */
	public boolean autoCorrectIsOn() {
		return autoCorrect_;
	}

	/**
	 * Set whether or not auto-correction is turned on.
	 * 
	 * @param autoCorrect
	 *            true if auto-correction is to be turned on
	 */
	public void setAutoCorrect(boolean autoCorrect) {
		autoCorrect_ = autoCorrect;
	}

}
