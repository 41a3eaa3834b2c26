/*
 * Runs the server thread for rate connections, kept as one shared instance and served by a task
 * handler. init creates the instance if needed, sets the configured port, installs the task, sets
 * mode 2 and starts the thread. closePSTCRateServer closes the server socket, then closes the
 * handler and clears the instance.
 */
package com.midevex.clientsys.rate.server;

import com.pst.socket.CommonSock;
import com.pst.socket.SocketServerThread;
import com.midevex.clientsys.common.init.ConfigurationLoader;

/**
 * PSTMレート送信サーバー
 */
public class PSTCRateServer extends SocketServerThread{
	private static PSTCRateServer rateServer= null;
	/**
	 * Read when the class is initialized, so configuration must already be loaded.
	 */
	private final static int PORT = Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("pstc_rateserver.port"));
	
	public static PSTCRateServer getRateServer() {
		if(rateServer == null) {
			rateServer = new PSTCRateServer();
		}
		return rateServer;
	}
	private PSTCRateServer() {
		super();
	}
	
	/**
	 * PSTM利用の可能通貨ペアを返すタスクをハンドラーとしてセットする。
	 * @param task
	 */
	public static void init(CommonSock task) {
		// Sets rateServer before the setters below dereference it.
		getRateServer();
		rateServer.setPort_num(PORT);
		rateServer.setHandler(task);
		rateServer.setMode((byte) 2);
		rateServer.start();
		
		System.out.println("PSTCRateServer " + PORT);
	}
	/**
	 * ソケットを閉じる、サーバースレ等を落とす。
	 */
	public void closePSTCRateServer() {
		closeSocketServer();
		// Clearing the field makes a later getRateServer build a new, unstarted server.
		if(rateServer != null) {
			rateServer.closeHandler();
			rateServer = null;
		}
	}
	/**
	 * ソケットクラス関連のエラーハンドリング
	 * @param Exception e
	 */
	@Override
	public void dealServerThreadException(Exception e) {
		// Flags the connection as disconnected rather than rethrowing.
		this.setConFlgDisconnect();
		logger.fatal("dealServerThreadException サーバー未接続状態へ" + e);
		
	}

}
