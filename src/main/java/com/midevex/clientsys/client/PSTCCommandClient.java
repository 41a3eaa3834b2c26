/*
 * Shared socket client for the bridge's command port, given host, port and timeout from
 * configuration on the first getClient call. Commands and subscriptions are sent and answered
 * through the inherited dealMsgBean, while heartbeats are sent without reading a reply. Closing
 * resets the singleton so the next getClient builds and configures a new client.
 */
package com.midevex.clientsys.client;

import com.pst.bean.com.Command;
import com.pst.bean.com.Subscription;
import com.pst.socket.SocketClient;
import com.midevex.clientsys.common.init.ConfigurationLoader;

import java.io.IOException;
import java.net.UnknownHostException;

public final class PSTCCommandClient extends SocketClient {
	
	private static PSTCCommandClient client = null;
	
	public final synchronized Command sendCommandAndRecieveRtn(Command command) throws ClassNotFoundException, IOException {
		
		command = (Command) dealMsgBean(command);
		
		return command;
		
	}
	
	/**
	 * Returns false when sending raises an IOException, which is printed rather than thrown.
	 */
	public final synchronized boolean sendHeartBeat() throws ClassNotFoundException, UnknownHostException, IOException{
	
		boolean rtn = true;
		
		Command command = new Command();
		
		// heartbeat message type
		command.setMsgType(1544);
		
		try {
		
			sendMsgBeanOnly(command);
		
		} catch (IOException e) {
			
			rtn = false;
			
			System.out.println("the heart is broken.");
			
			e.printStackTrace();
			
		}
		
		command = null;
		
		return rtn;
		
	}
	
	public final synchronized Subscription subscribe(Subscription subscription) throws ClassNotFoundException, IOException{
	
		subscription = (Subscription) dealMsgBean(subscription);
		
		return subscription;
		
	}

	private PSTCCommandClient(){
		
		super();
		
	}
	
	public static PSTCCommandClient getClient() {
		
		if(client == null) {
			
			client = new PSTCCommandClient();
			
			client.setHOST((String) ConfigurationLoader.getConfigurationParam("pst_bridge.host"));
			// The port and timeout settings must be numeric strings, or parseInt throws a
			// NumberFormatException.
			client.setPORT(Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("pstb_command_server.port")));
			client.setSOTIMEOUT(Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("sotimeout")));
			
		}
		
		return client;
		
	}
	
	/**
	 * Closes the socket, then clears the static reference so the next getClient creates a new
	 * client.
	 */
	public void closePSTCCommandClient() {
		
		logger.fatal("closePSTCCommandClient() start." );
		
		super.closeCon();
		
			
		if(client != null) {
			
			client = null;
			
		}
		
		logger.fatal("closePSTCCommandClient() fin." );
		
	}
}
