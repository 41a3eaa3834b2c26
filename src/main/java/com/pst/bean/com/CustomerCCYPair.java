/*
 * Serializable price set of one currency pair for one customer. The bridge fills all four fields
 * and writes it on the rate connection, where the rate task receives it. Bid and ask keep their
 * BigDecimal scale, so equals tells 150.10 from 150.1.
 */
package com.pst.bean.com;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A price set of one currency pair, sent by the bridge to the customer's rate server.
 */
public class CustomerCCYPair implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String customer = null;
	private String ccyPair = null;
	private BigDecimal bid = null;
	private BigDecimal ask = null;
	
	public String getCustomer() {
		return customer;
	}
	
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	public String getCcyPair() {
		return ccyPair;
	}
	
	public void setCcyPair(String ccyPair) {
		this.ccyPair = ccyPair;
	}
	
	public BigDecimal getBid() {
		return bid;
	}
	
	public void setBid(BigDecimal bid) {
		this.bid = bid;
	}
	
	public BigDecimal getAsk() {
		return ask;
	}
	
	public void setAsk(BigDecimal ask) {
		this.ask = ask;
	}
	
}
