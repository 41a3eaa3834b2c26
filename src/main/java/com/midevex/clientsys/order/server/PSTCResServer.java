/*
 * Runs the server thread that receives order results, kept as one shared instance. init creates
 * the instance if needed, sets the configured port, installs the given task as handler, sets mode
 * 2 and starts the thread. closePSTCResServer closes the server socket, then closes the handler
 * and clears the instance.
 */
package com.midevex.clientsys.order.server;

import com.pst.socket.CommonSock;
import com.pst.socket.SocketServerThread;
import com.midevex.clientsys.common.init.ConfigurationLoader;

/**
 *PSTM結果受信サーバー
 *
 */
public class PSTCResServer  extends SocketServerThread {
	private static PSTCResServer resServer=null;
	/**
	 * Read once when the class is initialized, so configuration must already be loaded; a missing
	 * or non-numeric value makes class initialization fail.
	 */
	private final static int port = Integer.parseInt((String)ConfigurationLoader.getConfigurationParam("pstc_resserver.port"));
	private PSTCResServer() {
		
	}
	public static PSTCResServer getResServer() {
		if(resServer==null) {
			resServer = new PSTCResServer();
		}
		return resServer;
	}

	
	public static void init(CommonSock task) {
		// Sets resServer before the setters below dereference it.
		getResServer();
		resServer.setPort_num(port);
		resServer.setHandler(task);
		resServer.setMode((byte) 2);
		resServer.start();
		System.out.println("PSTCResServer port : " + port);
	}
	
	/**
	 * サーバーソケットを停止する。
	 */
	public void closePSTCResServer() {
		logger.fatal("closePSTCResServer start.");

		//ソケットクローズ
		closeSocketServer();

		// The shared field is cleared after the handler closes, so a later getResServer builds a
		// new, unconfigured server.
		if(resServer != null) {
			//サーバースレッドを停止する
			resServer.closeHandler();
			resServer=null;
		}
		logger.fatal("closePSTCResServer fin.");

	}

	@Override
	public void dealServerThreadException(Exception e) {
		this.setConFlgDisconnect();
		logger.fatal("dealServerThreadException サーバー未接続状態へ\n" + e);
	}

}
