/*
 * Wraps one event date string; CalenderFragment takes the day of month from its characters 8 to
 * 10.
 */
package fenvoro.in.amritpublicschool;

public class CalenderDateTable {
	String dt;
	
	public CalenderDateTable(String dt) {
		this.dt=dt;
	}

	public String getDate() {
		return dt;
	}
}
