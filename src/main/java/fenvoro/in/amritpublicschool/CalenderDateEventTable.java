/*
 * Holds one calendar event's title, description and type; CalenderFragment joins the three into
 * one dialog line per event.
 */
package fenvoro.in.amritpublicschool;

public class CalenderDateEventTable {
	String title,description,eventType;
	
	public CalenderDateEventTable(String title,String description,String eventType) {
		this.title=title;
		this.description=description;
		this.eventType=eventType;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getEventType() {
		return eventType;
	}
}
