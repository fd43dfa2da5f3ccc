/*
 * Pairs a menu tile's title with a value string that CustomGrid4 parses as an integer page key.
 */
package fenvoro.in.amritpublicschool;

public class GridViewTable {
	String title,value;
	
	public GridViewTable(String title,String value) {
		this.title=title;
		this.value=value;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
