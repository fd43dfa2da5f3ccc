/*
 * Holds a message body and its sender; only the body has a getter.
 */
package fenvoro.in.amritpublicschool;

public class GetMessageTable {
	String Message,sender;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}
