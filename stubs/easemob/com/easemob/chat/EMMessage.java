// Stand-in for the chat SDK's message (com.easemob.chat), which no registry serves: a received
// text message with its sender, time, id and string attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT
	}

	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private final String from;
	private final String text;
	private final Map<String, String> attributes = new HashMap<String, String>();

	/**
	 * The server's side: a text message received now from the given sender.
	 */
	public EMMessage(String from, String text) {
		this.from = from;
		this.text = text;
	}

	public Type getType() {
		return Type.TXT;
	}

	public String getFrom() {
		return from;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * The server's side: sets an attribute that the message carries.
	 */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		return attributes.containsKey(name) ? attributes.get(name) : defaultValue;
	}

	/**
	 * The message's body, its text.
	 */
	public TextMessageBody getBody() {
		return new TextMessageBody(text);
	}
}
