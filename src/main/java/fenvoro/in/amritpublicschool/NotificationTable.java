package fenvoro.in.amritpublicschool;

public class NotificationTable {
	String noticeCount,MaxSysId;
	
	public NotificationTable(String noticeCount,String MaxSysId) {
		this.noticeCount=noticeCount;
		this.MaxSysId=MaxSysId;
	}
	
	public NotificationTable() {
		this.noticeCount=null;
		this.MaxSysId=null;
	}

	public String getNoticeCount() {
		return noticeCount;
	}

	public void setNoticeCount(String noticeCount) {
		this.noticeCount = noticeCount;
	}
	
	public String getMaxSysId() {
		return MaxSysId;
	}

	public void setMaxSysId(String MaxSysId) {
		this.MaxSysId = MaxSysId;
	}
}
