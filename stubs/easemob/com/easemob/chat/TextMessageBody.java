// Stand-in for the chat SDK's text body (com.easemob.chat), which no registry serves: the text a
// message carries.
package com.easemob.chat;

public class TextMessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
