/*
 * Base handler for connections on the result server: reads order tickets from the socket one after
 * another and passes each to the subclass through onReceiveResult. The input filter rejects every
 * class except OrderTicket and the listed number types. The read loop ends only through an
 * exception, and the finally block closes the connection. dealTaskException marks the shared
 * result server as disconnected.
 */
package com.midevex.clientsys.order.server;

import com.pst.bean.com.OrderTicket;
import com.pst.socket.CommonSock;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * PSTM告知を受信するための機能を備える
 * 抽象クラス
 *
 */
public abstract class PSTCResTask extends CommonSock {
	
	/* (非 Javadoc)
	 * @see com.pst.socket.CommonSock#dealSockMsg(java.net.Socket)
	 */
	public final void dealSockMsg(Socket sock) throws Exception{
		// The ObjectInputStream constructor blocks until the peer's stream header arrives.
		try{
			in = new ObjectInputStream(sock.getInputStream());
			// only the order result and the classes of its fields are read
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.pst.bean.com.OrderTicket;java.math.BigDecimal;java.math.BigInteger;java.lang.Number;!*"));
			ou = new ObjectOutputStream(sock.getOutputStream());
			mySock = sock;
			
			while(true) {
				// When the peer closes the stream, an EOFException ends the loop; a class outside
				// the filter raises InvalidClassException.
				OrderTicket result = (OrderTicket)in.readObject();
				onReceiveResult(result);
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
	
	protected abstract void onReceiveResult(OrderTicket reslut);

	/* (非 Javadoc)
	 * @see com.pst.socket.CommonSock#dealTaskException(java.lang.Exception)
	 */
	@Override
	public void dealTaskException(Exception e) {
		// Goes through getResServer, so if the server was already closed and cleared, a new
		// unstarted instance is created and flagged instead.
		PSTCResServer server = PSTCResServer.getResServer();
		server.setConFlgDisconnect();
		logger.error("dealTaskException server.setConFlgDisconnect().");
	}

}
