/*
 * Serializable order bean filled through its setters and sent to the bridge, which writes the same
 * object back on the result connection as the order's result. Apart from getContents, only the
 * client reference can be read back, and callers match a result to its order through it.
 * getContents renders every field in one fixed order, for logs and for tests that match parts of
 * that text.
 */
package com.pst.bean.com;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An order sent to the bridge on the order channel; the bridge sends it back as the order's
 * result.
 */
public class OrderTicket implements Serializable {
	
	/**
	 * The client and the bridge program deserialize each other's tickets, so both must be built
	 * with the same value.
	 */
	private static final long serialVersionUID = 1L;
	
	//--------------------------
	// Field
	//--------------------------
	private int productType = 0;
	private String ccy1 = null;
	private String ccy2 = null;
	// 0:BUY 1:SELL
	private String trade = null;
	private BigDecimal rate = null;
	private BigDecimal ccy1Amount = null;
	/**
	 * The example passes amount times rate, so 10000 at 150.10 gives 1501000.00.
	 */
	private BigDecimal ccy2Amount = null;
	private String tradeDate = null;
	private String valueDate = null;
	// 0:SL 1:TP 2:LIB
	private int orderType = 0;
	// 0:SL 1:TP 2:LibPlace
	private int clientStrategy = 0;
	private String clientUser = null;
	private BigDecimal clientSlippage = null;
	// GMT+3
	private String timeStamp = null;
	private String customerID = null;
	private String sourceSystem = null;
	/**
	 * Generated references start with a header letter. A reference the caller supplies is kept as
	 * given, and the tests compare results by this field.
	 */
	private String clientOdrerRef = null;
	
	/**
	 * Every field on one line, as name=value pairs.
	 */
	public String getContents() {
		// OrderCreateTest matches substrings such as "orderType=1, clientStrategy=1,", so the
		// field order and the ", " separators are relied on. Null fields print as null, and
		// BigDecimal values keep their scale.
		return "clientOdrerRef=" + clientOdrerRef + ", customerID=" + customerID
				+ ", sourceSystem=" + sourceSystem + ", productType=" + productType
				+ ", ccy1=" + ccy1 + ", ccy2=" + ccy2 + ", trade=" + trade + ", rate=" + rate
				+ ", ccy1Amount=" + ccy1Amount + ", ccy2Amount=" + ccy2Amount
				+ ", tradeDate=" + tradeDate + ", valueDate=" + valueDate
				+ ", orderType=" + orderType + ", clientStrategy=" + clientStrategy
				+ ", clientUser=" + clientUser + ", clientSlippage=" + clientSlippage
				+ ", timeStamp=" + timeStamp;
	}
	
	public String getClientOdrerRef() {
		return clientOdrerRef;
	}
	
	public void setClientOdrerRef(String clientOdrerRef) {
		this.clientOdrerRef = clientOdrerRef;
	}
	
	public void setProductType(int productType) {
		this.productType = productType;
	}
	
	public void setCcy1(String ccy1) {
		this.ccy1 = ccy1;
	}
	
	public void setCcy2(String ccy2) {
		this.ccy2 = ccy2;
	}
	
	public void setTrade(String trade) {
		this.trade = trade;
	}
	
	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}
	
	public void setCcy1Amount(BigDecimal ccy1Amount) {
		this.ccy1Amount = ccy1Amount;
	}
	
	public void setCcy2Amount(BigDecimal ccy2Amount) {
		this.ccy2Amount = ccy2Amount;
	}
	
	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}
	
	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}
	
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	
	public void setClientStrategy(int clientStrategy) {
		this.clientStrategy = clientStrategy;
	}
	
	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}
	
	public void setClientSlippage(BigDecimal clientSlippage) {
		this.clientSlippage = clientSlippage;
	}
	
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	
	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	
}
