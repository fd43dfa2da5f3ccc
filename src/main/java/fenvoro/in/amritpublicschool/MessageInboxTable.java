package fenvoro.in.amritpublicschool;

public class MessageInboxTable {
	int sys_id;
	String sender,subject,DateTime;

	public MessageInboxTable(int sys_id, String subject, String DateTime, String sender) {
		
		this.sys_id = sys_id;
		this.sender = sender;
		this.subject = subject;
		this.DateTime = DateTime;
	}
	
	public MessageInboxTable() {
		sys_id=0;
		sender = null;
		subject = null;
		DateTime = null;
	}

	public int getSysID() {
		return sys_id;
	}

	public void setSysID(int sys_id) {
		this.sys_id = sys_id;
	}
	
	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String DateTime) {
		this.DateTime = DateTime;
	}
}
