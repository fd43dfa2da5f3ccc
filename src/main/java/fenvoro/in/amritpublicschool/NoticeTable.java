package fenvoro.in.amritpublicschool;

public class NoticeTable {
	String SubmitDate,Title,Description,NoticeFor;
	
	public NoticeTable(String SubmitDate,String Title,String Description,String NoticeFor) {
		this.SubmitDate=SubmitDate;
		this.Title=Title;
		this.Description=Description;
		this.NoticeFor=NoticeFor;
	}
	
	public NoticeTable() {
		this.SubmitDate=null;
		this.Title=null;
		this.Description=null;
		this.NoticeFor=null;
	}

	public String getSubmitDate() {
		return SubmitDate;
	}

	public void setSubmitDate(String SubmitDate) {
		this.SubmitDate = SubmitDate;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}
	
	public String getNoticeFor() {
		return NoticeFor;
	}

	public void setNoticeFor(String NoticeFor) {
		this.NoticeFor = NoticeFor;
	}
}
