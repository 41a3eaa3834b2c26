/*
 * Heartbeat check run as a Callable. call asks the shared client context for a heartbeat, and if
 * that check fails it releases all of the context's resources. It returns OK in both cases, so a
 * failed check shows only through the release or a thrown exception.
 */
package com.midevex.clientsys.timer;

import com.midevex.clientsys.PSTClientContext;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

public class HBWatchTask implements Callable<String> {
	public  final String OK = "0";
	public final String NG= "1";
	private PSTClientContext context = null;
	
	public HBWatchTask(PSTClientContext context) {
		this.context= context;
	}

	@Override
	public String call() throws Exception {
		return watch();
	}
	/**
	 * @return String rtn
	 * @throws UnknownHostException 
	 * @throws IOException 
	 * @throws ClassNotFoundException 
	 */
	private String watch() throws UnknownHostException, IOException, ClassNotFoundException {
		String rtn = OK;
		boolean flg = context.checkheartBeat();
		if(!flg) {
			//リソース彼らす
			context.releaseALLResources();
		}
		return rtn;
	}

}
