/*
 * Holds one attendance record as a date string and a status string, returned unchanged by the two
 * getters.
 */
package fenvoro.in.amritpublicschool;

public class AttendenceTable {
	String dt,attendence;
	
	public AttendenceTable(String dt,String attendence) {
		this.dt=dt;
		this.attendence=attendence;
	}

	public String getAttendDate() {
		return dt;
	}

	public String getAttendStatus() {
		return attendence;
	}
}
