/*
 * Holds the text pieces RptHtmlWriter puts around the report body, plus the indent it passes to
 * the tree pattern builders. The defaults are placeholder strings, each replaceable through its
 * setter.
 */
package TorvaRa;

public class RptHtmlParameters {
	private String htmlTitle;
	private String htmlHead;
	private String htmlStyle;
	private String htmlScript;
	private String htmlFoot;

	private int treeIndent;

	public RptHtmlParameters() {
		this.htmlTitle   = "HTML Title";
		// Head fills {0} with the title and {1} with Style(), so a custom template set through
		// setHtmlHead should use the same two placeholders.
		this.htmlHead    = "HTML Head = Title: \"{0}\"; Style: \"{1}\"";
		this.htmlStyle   = "HTML Style";
		this.htmlScript  = "HTML Script";
		this.htmlFoot    = "HTML Foot";

		this.treeIndent = 2;
	}

	/**
	 * Returns null for every tag, so composite parts are written without a wrapping span; a
	 * subclass may override this to return a class name per tag.
	 */
	public String TagMapper(int tag) {
		return null;
	}

	public String Style() {
		return htmlStyle;
	}

	public String Script() {
		return htmlScript;
	}

	/**
	 * Calls Style() rather than reading the field, so an override of Style also changes the head.
	 */
	public String Head() {
		return RemObjects.Elements.RTL.String.Format(htmlHead, new Object[]{htmlTitle, Style()});
	}

	public String Foot() {
		return htmlFoot;
	}

	public String getHtmlTitle() {
		return htmlTitle;
	}

	public void setHtmlTitle(String htmlTitle) {
		this.htmlTitle = htmlTitle;
	}

	public String getHtmlHead() {
		return htmlHead;
	}

	public void setHtmlHead(String htmlHead) {
		this.htmlHead = htmlHead;
	}

	public String getHtmlStyle() {
		return htmlStyle;
	}

	public void setHtmlStyle(String htmlStyle) {
		this.htmlStyle = htmlStyle;
	}

	public String getHtmlScript() {
		return htmlScript;
	}

	public void setHtmlScript(String htmlScript) {
		this.htmlScript = htmlScript;
	}

	public String getHtmlFoot() {
		return htmlFoot;
	}

	public void setHtmlFoot(String htmlFoot) {
		this.htmlFoot = htmlFoot;
	}

	public int getTreeIndent() {
		return treeIndent;
	}

	public void setTreeIndent(int treeIndent) {
		this.treeIndent = treeIndent;
	}
}
