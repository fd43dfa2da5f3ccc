/*
 * Holds one recipient returned by the user lookup: a system id sent as user_ID and a display name
 * shown in sp_user; the no-argument constructor leaves both null.
 */
package fenvoro.in.amritpublicschool;

public class SendMessageTable {
	
	String sys_id;
	String UName;
	
	public SendMessageTable(String sysid, String uname)
	{
		super();
		this.sys_id = sysid;
		this.UName = uname;
	}
	
	public SendMessageTable()
	{
		super();
		this.sys_id = null;
		this.UName = null;
	}
	
	public String getSysID() {
		return sys_id;
	}
	public void setSysID(String sysid) {
		this.sys_id = sysid;
	}
	public String getUName() {
		return UName;
	}
	public void setUName(String uname) {
		this.UName = uname;
	}
}
