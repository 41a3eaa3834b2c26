package com.midevex.clientsys.order;

import com.pst.bean.com.OrderTicket;
import com.pst.common.util.DateCommon;
import com.pst.common.util.UtilityCommon;

import java.math.BigDecimal;
import java.util.LinkedList;

/**
 * OrderCreate
 * 外部APIが発注する時注文を受け取って
 * OrderTicketオブジェクトを作成するクラス
 *
 */
public class OrderCreate {
	
	//--------------------------
	// Field
	//--------------------------
	// contain the Reference Header Param
	private LinkedList<String> headerList = new LinkedList<String>();	
	/**
	 * Fixed at 26 after the constructor, and used to wrap nowHIndex.
	 */
	private int hListSize = 0;
	/**
	 * Shared by all four create methods and not synchronized, so concurrent callers could read the
	 * same header or go past the end.
	 */
	private int nowHIndex = 0;	
	// the customer id
	private String customerID = null;	
	private String clientSystem = null;
	
	//-----------------------------------------------
	// Basic Constructor
	//-----------------------------------------------
	public OrderCreate(String customerID,String clientSystem){
		super();
		// add the reference header 
		headerList.add("a");
		// The order of these entries sets the rotation order of reference prefixes, a through z
		// and then back to a.
		headerList.add("b");
		headerList.add("c");
		headerList.add("d");
		headerList.add("e");
		headerList.add("f");
		headerList.add("g");
		headerList.add("h");
		headerList.add("i");
		headerList.add("j");
		headerList.add("k");
		headerList.add("l");
		headerList.add("m");
		headerList.add("n");
		headerList.add("o");
		headerList.add("p");
		headerList.add("q");
		headerList.add("r");
		headerList.add("s");
		headerList.add("t");
		headerList.add("u");
		headerList.add("v");
		headerList.add("w");
		headerList.add("x");
		headerList.add("y");
		headerList.add("z");		
		hListSize = headerList.size();		
		//-------------------------
		// Set the Customer ID
		//-------------------------
		this.customerID = customerID;
		this.clientSystem = clientSystem;
	}
	
	

	//-----------------------------------------------
	// createOrderTicket method
	// customer -> create the Order Ticket 
	//-----------------------------------------------
	public OrderTicket createOrderTicket(
			String ccy1,
			String ccy2,
			BigDecimal rate,
			BigDecimal amount1,
			BigDecimal amount2,
			String trade,
			int orderType,
			int clientStrategy,
			String tradeDate,
			String valueDate,
			String user,
			String orderRef,
			BigDecimal clientSlippage){
		
		// This initial value never leaves the method; the reference that is set comes from either
		// the generated value or orderRef.
		String ref = "-1";
		// Unlike the other create methods, orderType and clientStrategy are taken from the caller
		// here.
		OrderTicket order = new OrderTicket();
		// set the Product type .
		order.setProductType(1);
		// set the Ccy1            
		order.setCcy1(ccy1);
		// set the Ccy2
		order.setCcy2(ccy2);
		// set the trade 0:BUY 1:SELL
		order.setTrade(trade);
		// set the Rate : currently hot
		order.setRate(rate);
		// set the Ccy1 Amount 
		order.setCcy1Amount(amount1);
		// set the Ccy2 Amount 
		order.setCcy2Amount(amount2);
		// set the trade date
		order.setTradeDate(tradeDate);
		// set the value date
		order.setValueDate(valueDate);
		// set the OrderType 0:SL 1:TP
		order.setOrderType(orderType);
		// set the ClientStrategy 0:SL 1:TP  2:LibPlace
		order.setClientStrategy(clientStrategy);	
		// set the Rate
		order.setRate(rate);	
		// set the User of the PSTClient
		order.setClientUser(user);
		// set the Client Slippage ( the trade 0 only is the slippage setting feather)
		order.setClientSlippage(clientSlippage);		
		// set the time Stamp   Type of GMT+3
		order.setTimeStamp(DateCommon.getTimestampStrGMT3());
		// set the Customer ID
		order.setCustomerID(this.customerID);
		// set the Source of OrderTicket (Master or Sub System)
		order.setSourceSystem(this.clientSystem);
		//-------------------------
		// get a header
		//-------------------------
		if(orderRef == null){
			// Only generated references use up a header, so a caller-supplied orderRef leaves the
			// rotation where it was.
			String header = headerList.get(nowHIndex++);
			// Create reference	
			ref = UtilityCommon.createRandomReference(header);
			//-------------------
			// reset the header index
			//-------------------
			if(nowHIndex == hListSize) nowHIndex = 0;
			// set ClientOdrerRef 
			order.setClientOdrerRef(ref);
		}else{
			// set ClientOdrerRef 
			order.setClientOdrerRef(orderRef);
			// Used as given, with no check for uniqueness or for an empty string.
			ref = orderRef;
		}
		return order;
	}
	
	
	//-----------------------------------------------
	// for the Take Profit Order Ticket
	//-----------------------------------------------
	public OrderTicket createTPOrderTicket(
			String ccy1,
			String ccy2,
			BigDecimal rate,
			BigDecimal amount1,
			BigDecimal amount2,
			String trade,
			String tradeDate,
			String valueDate,
			String user,
			String orderRef,
			BigDecimal clientSlippage){
		
		String ref = "-1";
		// Fixed as orderType 1 and clientStrategy 1.
		OrderTicket order = new OrderTicket();
		// set the Product type .
		order.setProductType(1);
		// set the Ccy1            
		order.setCcy1(ccy1);
		// set the Ccy2
		order.setCcy2(ccy2);
		// set the trade 0:BUY 1:SELL 
		order.setTrade(trade);
		// set the Rate
		order.setRate(rate);
		// set the Ccy1 Amount 
		order.setCcy1Amount(amount1);
		// set the Ccy2 Amount 
		order.setCcy2Amount(amount2);
		// set the trade date
		order.setTradeDate(tradeDate);
		// set the value date
		order.setValueDate(valueDate);
		// set the OrderType 0:SL 1:TP  2:LIB
		order.setOrderType(1);
		// set the ClientStrategy 0:SL 1:TP 2:LibPlace
		order.setClientStrategy(1);		
		// set the Rate
		order.setRate(rate);
		// set the User of the PSTClient
		order.setClientUser(user);
		// set the Client Slippage ( the trade 0 only is the slippage setting feather)
		order.setClientSlippage(clientSlippage);		
		// set the time Stamp   Type of GMT+3
		order.setTimeStamp(DateCommon.getTimestampStrGMT3());
		// set the Customer ID
		order.setCustomerID(this.customerID);
		// set the Source of OrderTicket (Master or Sub System)
		order.setSourceSystem(this.clientSystem);
		//-------------------------
		// get a header
		//-------------------------
		if(orderRef == null){
			// Shares the header rotation with the other create methods on the same instance.
			String header = headerList.get(nowHIndex++);
			// Create reference	
			ref = UtilityCommon.createRandomReference(header);
			//-------------------
			// reset the header index
			//-------------------
			if(nowHIndex == hListSize) nowHIndex = 0;
			// set ClientOdrerRef 
			order.setClientOdrerRef(ref);
		}else{
			// set ClientOdrerRef 
			order.setClientOdrerRef(orderRef);
			ref = orderRef;
		}
		return order;
	}	
	
	//-----------------------------------------------
	// for the Stop Loss Order Ticket
	//-----------------------------------------------
	public OrderTicket createSLOrderTicket(
			String ccy1,
			String ccy2,
			BigDecimal rate,
			BigDecimal amount1,
			BigDecimal amount2,
			String trade,
			String tradeDate,
			String valueDate,
			String user,
			String orderRef){
		
		String ref = "-1";
		// Fixed as orderType 0 and clientStrategy 0, and no client slippage is set.
		OrderTicket order = new OrderTicket();
		// set the Product type .
		order.setProductType(1);
		// set the Ccy1            
		order.setCcy1(ccy1);
		// set the Ccy2
		order.setCcy2(ccy2);
		// set the trade 0:BUY 1:SELL 
		order.setTrade(trade);
		// set the Rate
		order.setRate(rate);
		// set the Ccy1 Amount 
		order.setCcy1Amount(amount1);
		// set the Ccy2 Amount 
		order.setCcy2Amount(amount2);
		// set the trade date
		order.setTradeDate(tradeDate);
		// set the value date
		order.setValueDate(valueDate);
		// set the OrderType 0:SL 1:TP  2:LIB      ---- For StopLoss Order
		order.setOrderType(0);
		// set the ClientStrategy 0:SL 1:TP 2:LibPlace  ---- For StopLoss Order
		order.setClientStrategy(0);		
		// set the Rate
		order.setRate(rate);
		// set the User of the PSTClient
		order.setClientUser(user);
		// set the time Stamp   Type of GMT+3
		order.setTimeStamp(DateCommon.getTimestampStrGMT3());
		// set the Customer ID
		order.setCustomerID(this.customerID);
		// set the Source of OrderTicket (Master or Sub System)
		order.setSourceSystem(this.clientSystem);
		//-------------------------
		// get a header
		//-------------------------
		if(orderRef == null){
			// Shares the header rotation with the other create methods on the same instance.
			String header = headerList.get(nowHIndex++);
			// Create reference	
			ref = UtilityCommon.createRandomReference(header);
			//-------------------
			// reset the header index
			//-------------------
			if(nowHIndex == hListSize) nowHIndex = 0;
			// set ClientOdrerRef 
			order.setClientOdrerRef(ref);
		}else{
			// set ClientOdrerRef 
			order.setClientOdrerRef(orderRef);
			ref = orderRef;
		}
		return order;
	}		
	
	//-----------------------------------------------
	// for the LIB Order Ticket
	//-----------------------------------------------
	public OrderTicket createLIBOrderTicket(
			String ccy1,
			String ccy2,
			BigDecimal rate,
			BigDecimal amount1,
			BigDecimal amount2,
			String trade,			
			String tradeDate,
			String valueDate,
			String user,
			String orderRef,
			BigDecimal clientSlippage){
		
		String ref = "-1";
		// Fixed as orderType 2 and clientStrategy 2 (LibPlace).
		OrderTicket order = new OrderTicket();
		// set the Product type .
		order.setProductType(1);
		// set the Ccy1            
		order.setCcy1(ccy1);
		// set the Ccy2
		order.setCcy2(ccy2);
		// set the trade 0:BUY 1:SELL 
		order.setTrade(trade);
		// set the Rate
		order.setRate(rate);
		// set the Ccy1 Amount 
		order.setCcy1Amount(amount1);
		// set the Ccy2 Amount 
		order.setCcy2Amount(amount2);
		// set the trade date
		order.setTradeDate(tradeDate);
		// set the value date
		order.setValueDate(valueDate);
		// set the OrderType 0:SL 1:TP  2:LIB      ---- For LIB Order
		order.setOrderType(2);
		// set the ClientStrategy 0:SL 1:TP 2:LibPlace  ---- For LIB Order
		order.setClientStrategy(2);		
		// set the Rate
		order.setRate(rate);
		// set the User of the PSTClient
		order.setClientUser(user);
		// set the Client Slippage ( the trade 0 only is the slippage setting feather)
		order.setClientSlippage(clientSlippage);				
		// set the time Stamp   Type of GMT+3
		order.setTimeStamp(DateCommon.getTimestampStrGMT3());
		// set the Customer ID
		order.setCustomerID(this.customerID);
		// set the Source of OrderTicket (Master or Sub System)
		order.setSourceSystem(this.clientSystem);
		//-------------------------
		// get a header
		//-------------------------
		if(orderRef == null){
			// Shares the header rotation with the other create methods on the same instance.
			String header = headerList.get(nowHIndex++);
			// Create reference	
			ref = UtilityCommon.createRandomReference(header);
			//-------------------
			// reset the header index
			//-------------------
			if(nowHIndex == hListSize) nowHIndex = 0;
			// set ClientOdrerRef 
			order.setClientOdrerRef(ref);
		}else{
			// set ClientOdrerRef 
			order.setClientOdrerRef(orderRef);
			ref = orderRef;
		}
		return order;
	}	
}
