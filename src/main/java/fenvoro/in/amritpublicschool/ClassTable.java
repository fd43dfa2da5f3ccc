/*
 * Pairs a class-section code with its display name, both returned unchanged by the getters.
 */
package fenvoro.in.amritpublicschool;

public class ClassTable {
	String classSectionCode,classSectionName;
	
	public ClassTable(String classSectionCode,String classSectionName) {
		this.classSectionCode=classSectionCode;
		this.classSectionName=classSectionName;
	}

	public String getclassSectionCode() {
		return classSectionCode;
	}

	public String getclassSectionName() {
		return classSectionName;
	}
}
