package com.pst.bean.com;

import java.io.Serializable;

/**
 * Asks the bridge for the prices of one currency pair.
 */
public class Subscription implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * One pair written as USD/JPY, the form the example passes from its arguments.
	 */
	private String ccyPair = null;
	
	public String getCcyPair() {
		return ccyPair;
	}
	
	public void setCcyPair(String ccyPair) {
		this.ccyPair = ccyPair;
	}
	
}
