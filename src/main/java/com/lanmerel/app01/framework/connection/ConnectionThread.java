/*
 * Runs one connection's blocking execute on a new thread, then posts the connection as the message
 * object to the given handler, so the finishing step runs on that handler's thread.
 */
package com.lanmerel.app01.framework.connection;

import android.os.Handler;
import android.os.Message;

public class ConnectionThread implements Runnable {


	private Handler handler;
	private ETConnection connection;

	public static void runConnectionInNewThread(Handler hander,ETConnection connection){
		Thread thread = new Thread(new ConnectionThread(hander,connection));
		thread.start();	
	}
	
	private ConnectionThread(Handler hander,ETConnection connection) {
		super();
		this.handler = hander;
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.execute();
		sendMessage("New Message");
	}
	


	
	private void sendMessage(String messageString){
		Message msg = handler.obtainMessage();
		msg.obj = connection;
		handler.sendMessage(msg);
		// Drops this runnable's references once the message is queued; the message itself still
		// holds the connection.
		destory();
	}

	private void destory(){
		handler = null;
		connection = null;
	}

}
