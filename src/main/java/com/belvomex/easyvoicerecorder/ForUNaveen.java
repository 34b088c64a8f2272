/*
 * Pairs a file description string with a selected flag, where getName and setName read and write
 * the description.
 */
package com.belvomex.easyvoicerecorder;

public class ForUNaveen {

	public String fileinfo;
	public boolean selected;

	public ForUNaveen(String fileinfo, boolean selected) {
		super();
		this.fileinfo = fileinfo;
		this.selected = selected;
	}

	public String getName() {
		return fileinfo;
	}

	public void setName(String fileinfo) {
		this.fileinfo = fileinfo;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
