package com.pst.socket;

import com.pst.logger.PSTLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * A task that serves the connection a SocketServerThread accepts.
 */
public abstract class CommonSock {
	
	protected ObjectInputStream in = null;
	protected ObjectOutputStream ou = null;
	protected Socket mySock = null;
	
	/**
	 * getClass() gives the subclass, so each task logs under its own name.
	 */
	protected PSTLogger logger = PSTLogger.getInstance(getClass().getName());
	
	/**
	 * Serves the connection until it ends; what it throws goes to dealTaskException.
	 */
	public abstract void dealSockMsg(Socket sock) throws Exception;
	
	public abstract void dealTaskException(Exception e);
	
	/**
	 * Closes the connection; safe to call twice and from another thread.
	 */
	public synchronized void closeTaskCon() {
		
		if(mySock != null) {
			try {
				// Closing the socket makes a read blocked in dealSockMsg on another thread throw,
				// ending the task.
				mySock.close();
			} catch (IOException e) {
				logger.error("closeTaskCon " + e);
			}
		}
		
		mySock = null;
		in = null;
		ou = null;
		
	}
	
}
