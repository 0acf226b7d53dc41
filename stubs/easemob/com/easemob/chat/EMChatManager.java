// Stand-in for the chat SDK's chat manager (com.easemob.chat), which no registry serves: only the
// members that the app calls, plus what the server's side (a run or a test) needs to play its part.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final List<NewMessageListener> listeners = new ArrayList<NewMessageListener>();
	private List<String> contacts = new ArrayList<String>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Told by each activity that resumes; the stand-in keeps no foreground state.
	 */
	public void activityResumed() {
	}

	public void addNewMessageListener(NewMessageListener listener) {
		listeners.add(listener);
	}

	public void removeNewMessageListener(NewMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The server's side: a received message reaches every registered listener on the main thread.
	 */
	public void deliver(final EMMessage message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (NewMessageListener listener : new ArrayList<NewMessageListener>(listeners)) {
					listener.onNewMessage(message);
				}
			}
		});
	}

	/**
	 * The contacts of the signed-in account.
	 */
	public List<String> getContacts() {
		return new ArrayList<String>(contacts);
	}

	/**
	 * The server's side: sets the contacts of the signed-in account.
	 */
	public void setContacts(List<String> contacts) {
		this.contacts = new ArrayList<String>(contacts);
	}

	public interface NewMessageListener {
		void onNewMessage(EMMessage message);
	}
}
