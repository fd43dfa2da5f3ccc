package fenvoro.in.amritpublicschool;

class ParentTable {
	String linkId,SName;
	
	public ParentTable(String linkId,String SName) {
		
		this.linkId=linkId;
		this.SName = SName;
	}
	
	public ParentTable() {
		linkId=null;
		SName = null;
	}

	public String getLinkID() {
		return linkId;
	}

	public void setLinkID(String linkId) {
		this.linkId = linkId;
	}
	
	public String getSName() {
		return SName;
	}

	public void setSName(String SName) {
		this.SName = SName;
	}
}
