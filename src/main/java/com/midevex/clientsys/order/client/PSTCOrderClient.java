/*
 * Sends order tickets to a configured bridge through one shared socket client. getClient builds
 * that client on first use, loading configuration first if none is loaded, and sets host, port and
 * socket timeout from three configuration keys. order sends a ticket on the shared connection.
 * closePSTCOrderClient closes the connection and clears the instance, so the next getClient builds
 * and configures a new one.
 */
package com.midevex.clientsys.order.client;

import com.pst.bean.com.OrderTicket;
import com.pst.socket.SocketClient;
import com.midevex.clientsys.common.exception.BusinessException;
import com.midevex.clientsys.common.init.ConfigurationLoader;

import java.io.IOException;

/**
 * 
 * クライアントユーザーは注文用のインターフェイス
 *
 */
public class PSTCOrderClient extends SocketClient{
	/**
	 * Null until the first getClient call, and null again after closePSTCOrderClient.
	 */
	private static PSTCOrderClient client = null;
	
	public static PSTCOrderClient getClient() throws BusinessException {
		if(client == null) {
			// Configuration must be loaded before the keys below are read; Integer.parseInt throws
			// NumberFormatException if a port or timeout value is absent or not numeric.
			if(ConfigurationLoader.isNullConfigInfo() ){
				ConfigurationLoader.loadConfiguration();
			}
			client = new PSTCOrderClient();
			client.setHOST((String)ConfigurationLoader.getConfigurationParam("pst_bridge.host"));
			client.setPORT(Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("pstb_order_server.port")));
			client.setSOTIMEOUT(Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("sotimeout")));
		}
	return client;
	}
	
	private PSTCOrderClient () {
			
	}
	/**
	 * 文法チェック
	 * @param OrderTicket order
	 * @return boolean chkSyntax
	 */
	private boolean chkSyntax(OrderTicket order) {
		boolean rtn =false;
		return rtn;
	}

	/**
	 * @param OrderTicket order
	 * @return boolean 
	 * @throws ClassNotFoundException 
	 * @throws IOException 
	 */
	public synchronized boolean order(OrderTicket order) throws ClassNotFoundException, IOException  {
		// Synchronized on the single shared instance, so threads that obtain it through getClient
		// send their tickets one at a time.
		logger.debug("order() start.");
		boolean rtn = false;

		// check syntax
		rtn = chkSyntax(order);
		sendMsgBeanOnly(order);

		logger.debug("order() fin.");

		return rtn;
	}
	
	/**
	 * ソケットクローズ
	 */
	public void closePSTCOrderClient() {
		logger.fatal("closePSTCOrderClient() start.");
		client.closeCon();
		// Clearing the field makes the next getClient create and configure a fresh client.
		client=null;
		logger.fatal("closePSTCOrderClient() fin.");
		
	}

}
