package com.pst.socket;

import com.pst.logger.PSTLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Client end of an object stream connection. Its output stream is opened and flushed before the
 * input stream, so the server reads the header first.
 */
public class SocketClient {
	
	protected PSTLogger logger = PSTLogger.getInstance(getClass().getName());
	
	/**
	 * The written beans are forgotten by the output stream every RESET_LIMIT beans, so that it
	 * does not hold every bean it has sent.
	 */
	private static final int RESET_LIMIT = 100;
	
	private String HOST = null;
	private int PORT = 0;
	private int SOTIMEOUT = 0;
	
	// beans written since the output stream was last reset
	private int resetNum = 0;
	
	private Socket sock = null;
	private ObjectOutputStream ou = null;
	private ObjectInputStream in = null;
	
	/**
	 * Closes an earlier connection first. soTimeout bounds each read, in milliseconds.
	 */
	public void connect(String host, int port, int soTimeout) throws IOException {
		
		closeCon();
		
		sock = new Socket(host, port);
		// 0 means reads wait forever; a read past the limit throws SocketTimeoutException.
		sock.setSoTimeout(soTimeout);
		ou = new ObjectOutputStream(sock.getOutputStream());
		// ObjectInputStream's constructor waits for the peer's header; if both ends read first,
		// both would wait forever.
		ou.flush();
		in = new ObjectInputStream(sock.getInputStream());
		
	}
	
	/**
	 * Writes the bean and returns the reply read after it.
	 */
	public Object dealMsgBean(Object bean) throws IOException, ClassNotFoundException {
		
		sendMsgBeanOnly(bean);
		
		return in.readObject();
		
	}
	
	public void sendMsgBeanOnly(Object bean) throws IOException {
		
		ou.writeObject(bean);
		ou.flush();
		
		if(++resetNum >= RESET_LIMIT) {
			// After a reset, a bean written again goes out whole rather than as a back-reference,
			// so changes to it reach the reader.
			ou.reset();
			resetNum = 0;
		}
		
	}
	
	public boolean isConnected() {
		
		// Stays true after the peer closes; only a close on this side turns it false.
		return sock != null && sock.isConnected() && !sock.isClosed();
		
	}
	
	/**
	 * Safe to call when never connected.
	 */
	public void closeCon() {
		
		if(sock != null) {
			try {
				sock.close();
			} catch (IOException e) {
				logger.error("closeCon " + e);
			}
		}
		
		sock = null;
		ou = null;
		in = null;
		
	}
	
	public void setResetNum(int resetNum) {
		this.resetNum = resetNum;
	}
	
	public String getHOST() {
		return HOST;
	}
	
	public void setHOST(String host) {
		HOST = host;
	}
	
	public int getPORT() {
		return PORT;
	}
	
	public void setPORT(int port) {
		PORT = port;
	}
	
	public int getSOTIMEOUT() {
		return SOTIMEOUT;
	}
	
	public void setSOTIMEOUT(int soTimeout) {
		SOTIMEOUT = soTimeout;
	}
	
}
