/*
 * Holds one fee row as strings, built either as a month receipt with voucher number, class and
 * student name or as a description line with amounts only.
 */
package fenvoro.in.amritpublicschool;

public class FeeTable {

	String Month_Year;
	String Total;
	String Paid;
	String Due;
	String VNO;
	String Desc;
	String Class, SName;

	public FeeTable(String Month_Year, String Total, String Paid, String Due,
			String VNO, String Class, String SName) {
		this.Month_Year = Month_Year;
		this.Total = Total;
		this.Paid = Paid;
		this.Due = Due;
		this.VNO = VNO;
		this.Class = Class;
		this.SName = SName;

	}

	/**
	 * Description form used for dialog lines; Month_Year, VNO, Class and SName stay null.
	 */
	public FeeTable(String desc, String Total, String Paid, String Due) {
		this.Desc = desc;
		this.Total = Total;
		this.Paid = Paid;
		this.Due = Due;
	}

	/**
	 * Every field starts null; callers fill it through the setters.
	 */
	public FeeTable() {
		this.Month_Year = null;
		this.Total = null;
		this.Paid = null;
		this.Due = null;
		this.VNO = null;
		this.Desc = null;
		this.Class = null;
		this.SName = null;

	}

	public String getMonth_Year() {
		return Month_Year;
	}

	public void setMonth_Year(String month_Year) {
		Month_Year = month_Year;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public String getPaid() {
		return Paid;
	}

	public void setPaid(String paid) {
		Paid = paid;
	}

	public String getDue() {
		return Due;
	}

	public void setDue(String due) {
		Due = due;
	}

	public String getVNO() {
		return VNO;
	}

	public void setVNO(String vNO) {
		VNO = vNO;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	/**
	 * Named getClass1 because Object.getClass() is final and cannot be replaced by a String
	 * getter.
	 */
	public String getClass1() {
		return Class;
	}

	public void setClass1(String class1) {
		Class = class1;
	}

	public String getSname() {
		return SName;
	}

	public void setSname(String sname) {
		this.SName = sname;
	}

}
