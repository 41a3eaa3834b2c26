package com.midevex.clientsys.rate.server;

import com.pst.bean.com.CustomerCCYPair;
import com.pst.socket.CommonSock;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * PST利用可能通貨ペアprice格納  ユーザーID：通貨ペアpriceSet
 *
 */
public abstract class PSTCRateTask extends CommonSock {
	
	/* (非 Javadoc)
	 * @see com.pst.socket.CommonSock#dealSockMsg(java.net.Socket)
	 */
	public final void dealSockMsg(Socket sock) throws Exception{
		// Reads price sets until the stream ends or fails. The exception is rethrown, but
		// closeTaskCon() in finally always runs.
		try{
			in = new ObjectInputStream(sock.getInputStream());
			// only the price set and the classes of its fields are read
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.pst.bean.com.CustomerCCYPair;java.math.BigDecimal;java.math.BigInteger;java.lang.Number;!*"));
			// The ObjectInputStream constructor above blocks until the peer's stream header
			// arrives.
			ou = new ObjectOutputStream(sock.getOutputStream());
			mySock = sock;
			
			// There is no normal exit; EOFException when the peer closes ends the loop.
			while(true) {
				// A class outside the filter throws InvalidClassException. A lone BigDecimal
				// passes the filter but fails this cast.
				CustomerCCYPair ccyPair = (CustomerCCYPair)in.readObject();
				onReceiveCCYPair(ccyPair);
			}
		}
		catch(IOException e){
			//システムエラー　ログ
			throw e;
		}
		catch(ClassNotFoundException e){
			//システムエラー　ログ
			throw e;
		}
		catch(Exception e){
			//ログ
			throw e;
		}
		finally{
			closeTaskCon();
		}
	}
	
	/**
	 * 受信した通貨ペアを処理する。
	 * @param ccyPair
	 */
	protected abstract void onReceiveCCYPair(CustomerCCYPair ccyPair);

	/* (非 Javadoc)
	 * @see com.pst.socket.CommonSock#dealTaskException(java.lang.Exception)
	 */
	@Override
	public void dealTaskException(Exception e) {
		// Creates the shared rate server if init() has not run yet.
		PSTCRateServer server = PSTCRateServer.getRateServer();
		server.setConFlgDisconnect();
		logger.error("dealTaskException server.setConFlgDisconnect().");
	}

}
