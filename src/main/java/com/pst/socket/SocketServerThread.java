package com.pst.socket;

import com.pst.logger.PSTLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on a port and hands the connection it accepts to its handler, on this thread.
 */
public abstract class SocketServerThread extends Thread {
	
	protected PSTLogger logger = PSTLogger.getInstance(getClass().getName());
	
	private int port_num = 0;
	private CommonSock handler = null;
	// only 2 is used: the one connection accepted is served on this thread
	private byte mode = 0;
	
	private ServerSocket server = null;
	private boolean closed = false;
	
	// true while the accepted connection is served
	private volatile boolean conFlg = false;
	
	public void run() {
		
		try {
			
			// closeSocketServer may come before the port is bound
			synchronized(this) {
				if(closed) return;
				// A port_num of 0 binds any free port.
				server = new ServerSocket(port_num);
			}
			
			// Only one connection is accepted; a Thread cannot be started twice, so serving again
			// needs a new object.
			Socket sock = server.accept();
			// Never set false here when the handler returns; only setConFlgDisconnect clears it.
			conFlg = true;
			
			try {
				// With no handler set, the NullPointerException ends up in
				// dealServerThreadException.
				handler.dealSockMsg(sock);
			} catch (Exception e) {
				handler.dealTaskException(e);
			}
			
		} catch (Exception e) {
			
			dealServerThreadException(e);
			
		}
		
	}
	
	/**
	 * What the server socket throws, including the close by closeSocketServer.
	 */
	public abstract void dealServerThreadException(Exception e);
	
	/**
	 * Stops listening, without waiting for the thread.
	 */
	public synchronized void closeSocketServer() {
		
		closed = true;
		
		if(server != null) {
			try {
				server.close();
			} catch (IOException e) {
				logger.error("closeSocketServer " + e);
			}
		}
		
	}
	
	/**
	 * Closes the handler's connection, without waiting for the thread.
	 */
	public void closeHandler() {
		
		if(handler != null) handler.closeTaskCon();
		
	}
	
	public boolean isConFlg() {
		return conFlg;
	}
	
	public void setConFlgDisconnect() {
		conFlg = false;
	}
	
	public void setPort_num(int port_num) {
		this.port_num = port_num;
	}
	
	public void setHandler(CommonSock handler) {
		this.handler = handler;
	}
	
	public void setMode(byte mode) {
		this.mode = mode;
	}
	
}
