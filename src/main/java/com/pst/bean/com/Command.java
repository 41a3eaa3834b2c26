/*
 * Serializable message on the command channel, carrying customer, system and a message type. The
 * bridge in stubs treats type 1544 as a heartbeat it does not answer, and 5000 as a login that it
 * echoes.
 */
package com.pst.bean.com;

import java.io.Serializable;

/**
 * A message on the command channel: 5000 logs in, 1544 is a heartbeat.
 */
public class Command implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String customer = null;
	private String system = null;
	private int msgType = 0;
	
	public String getCustomer() {
		return customer;
	}
	
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	public void setSystem(String system) {
		this.system = system;
	}
	
	public int getMsgType() {
		return msgType;
	}
	
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	
}
