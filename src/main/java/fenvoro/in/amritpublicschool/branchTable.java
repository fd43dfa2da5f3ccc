/*
 * Pairs an int CODE with a COMP_NAME string. The no-argument constructor gives 0 and null until
 * the setters fill them in.
 */
package fenvoro.in.amritpublicschool;

public class branchTable {
	
	int CODE;
	String  COMP_NAME;
	
	
	public branchTable(int CODE,String COMP_NAME)
    {
	 	 this.CODE=CODE;
	   this.COMP_NAME=COMP_NAME;
    }
    public branchTable(){
    	CODE=0;
    	COMP_NAME=null;
   
}

	public int getCODE() {
		return CODE;
	}

	public void setCODE(int CODE) {
		this.CODE = CODE;
	}

	public String getCOMP_NAME() {
		return COMP_NAME;
	}

	public void setCOMP_NAME(String COMP_NAME) {
		this.COMP_NAME = COMP_NAME;
		
	}
}
