/*
 * Keeps one shared client context that loads configuration, then connects to a bridge through a
 * command connection, rate and response servers, an order connection and a heartbeat watcher.
 * Callers set the rate and response tasks first, then call connectToBridge, which opens each
 * connection in a fixed order and starts the heartbeat timer last. Once connected, subscribe, the
 * order request methods and checkheartBeat work through those connections. A failure while
 * connecting calls releaseALLResources, which closes everything and clears the shared instance, so
 * the next initContext builds a new one.
 */
package com.midevex.clientsys;

import com.pst.bean.com.Command;
import com.pst.bean.com.OrderTicket;
import com.pst.bean.com.Subscription;
import com.pst.logger.PSTLogger;
import com.midevex.clientsys.client.PSTCCommandClient;
import com.midevex.clientsys.common.exception.BusinessException;
import com.midevex.clientsys.common.exception.BusinessExceptionConst;
import com.midevex.clientsys.common.init.ConfigurationLoader;
import com.midevex.clientsys.fin.Phoenix;
import com.midevex.clientsys.order.OrderCreate;
import com.midevex.clientsys.order.client.PSTCOrderClient;
import com.midevex.clientsys.order.server.PSTCResServer;
import com.midevex.clientsys.order.server.PSTCResTask;
import com.midevex.clientsys.rate.server.PSTCRateServer;
import com.midevex.clientsys.rate.server.PSTCRateTask;
import com.midevex.clientsys.timer.HBWatch;
import com.midevex.clientsys.timer.HBWatchTask;

import java.io.IOException;
import java.math.BigDecimal;

public class PSTClientContext {
	
	PSTLogger logger = PSTLogger.getInstance("PSTClient");
	
	/**
	 * Shared instance returned by getContext; it stays null until initContext runs and is reset to
	 * null by releaseALLResources through clearContext.
	 */
	private static PSTClientContext context = null;
	
	private PSTCCommandClient commandClient = null;
	private PSTCRateServer rateServer = null;
	private PSTCRateTask rateTask = null;
	private PSTCResServer resServer;
	private PSTCResTask resTask = null;
	private PSTCOrderClient orderClient = null;
	
	private HBWatch hbWatch = null;
	
	/**
	 * Set to true at the start of connectToBridge, before any connection succeeds, and back to
	 * false by releaseBridgeResources; subscribe and checkheartBeat do nothing while it is false.
	 */
	private boolean isConToBridgeFlg = false;
	
	private String customerID = null;
	
	private String clientSystem = null;
	
	private OrderCreate orderCre = null;
	
	private Phoenix phoenix = null;
	
	/**
	 * The first call builds the instance, which loads configuration; later calls return that same
	 * instance until releaseALLResources clears it.
	 */
	public static PSTClientContext initContext() throws BusinessException {
		
		if(context == null) {
			
			context = new PSTClientContext();
		
		}
		
		return context;
		
	}
	
	/**
	 * Returns null before initContext has run or after releaseALLResources.
	 */
	public static final PSTClientContext getContext() {
		
		return context;
		
	}
	
	public final PSTCResTask getResTask() {
		return resTask;
	}

	public final void setResTask(PSTCResTask resTask) {
		this.resTask = resTask;
	}

	public final PSTCRateTask getRateTask() {
		return rateTask;
	}

	public final void setRateTask(PSTCRateTask rateTask) {
		this.rateTask = rateTask;
	}


	/**
	 * Period handed to HBWatch.init once the connection is established.
	 */
	private long hbInterval = 30000;
		
	private PSTClientContext() throws BusinessException {
	
		logger.info("PSTClientContext() start.");
		
		try {
		
			// Configuration is loaded only when none is present, so a context rebuilt after a
			// release reuses the configuration already loaded.
			if(ConfigurationLoader.isNullConfigInfo()) {
				
				ConfigurationLoader.loadConfiguration();
			
			}
		
		} catch (BusinessException e) {
			
			e.printStackTrace();
			
			// Rethrowing makes initContext fail, so context is never assigned.
			throw e;
			
		}
		
		// These two values are passed to OrderCreate, which builds every ticket for the
		// requestXXXOrder methods.
		customerID = (String) ConfigurationLoader.getConfigurationParam("customer");
		clientSystem = (String) ConfigurationLoader.getConfigurationParam("client_system");
		
		commandClient = PSTCCommandClient.getClient();
		
		orderCre = new OrderCreate(customerID,clientSystem);
		
		phoenix = new Phoenix();
		
		logger.info("PSTClientContext() fin.");
		
	}
	
	/**
	 * Returns false without doing anything if a connect was already started, and true on success;
	 * an IOException, ClassNotFoundException or BusinessException releases all resources,
	 * including the shared instance, and is then rethrown.
	 */
	public final synchronized boolean connectToBridge() throws IOException, ClassNotFoundException, BusinessException {
	
		boolean flg = false;
		
		try {
		
			logger.info("connectToPST start");
			
			// Setting the flag before the connect steps makes a repeat call return false instead
			// of opening duplicate connections; releaseBridgeResources clears it again after a
			// failure.
			if(this.isConToBridgeFlg()){
				
				logger.info("allready the connection is maked.");
				return flg;
				
			} else {
				
				this.setConToBridgeFlg(true);
				
			}
			
			commandClient.connect(commandClient.getHOST(), commandClient.getPORT(),commandClient.getSOTIMEOUT());	
			commandClient.setResetNum(0);
			
			// setRateTask and setResTask must be called before connecting; a missing task aborts
			// with a BusinessException, and the catch below then closes the command connection
			// that is already open.
			if(rateTask == null) throw new BusinessException(BusinessExceptionConst.E_TYPE_DONT_READY_SETUP_DATA,BusinessExceptionConst.E_MSG_DONT_READY_SETUP_DATA);
			PSTCRateServer.init(rateTask);
			rateServer = PSTCRateServer.getRateServer(); 
			
			if(resTask == null) throw new BusinessException(BusinessExceptionConst.E_TYPE_DONT_READY_SETUP_DATA,BusinessExceptionConst.E_MSG_DONT_READY_SETUP_DATA);
			PSTCResServer.init(resTask);
			resServer = PSTCResServer.getResServer();
			
			// Message type 5000 carries customer and system; the reply returned by the command
			// client replaces command.
			Command command = new Command();
			command.setCustomer((String) ConfigurationLoader.getConfigurationParam("customer"));
			command.setSystem((String) ConfigurationLoader.getConfigurationParam("client_system"));
			command.setMsgType(5000);
			
			logger.info("SECOND1");
			
			command = commandClient.sendCommandAndRecieveRtn(command);
			
			logger.info("SECOND2");
			
			orderClient = PSTCOrderClient.getClient();
			orderClient.connect(orderClient.getHOST(), orderClient.getPORT(), orderClient.getSOTIMEOUT());
			
			// The second command carries only customer and system with no message type, and it is
			// sent after the order connection opens.
			command = new Command();
			command.setCustomer((String) ConfigurationLoader.getConfigurationParam("customer"));
			command.setSystem((String) ConfigurationLoader.getConfigurationParam("client_system"));
			
			command = commandClient.sendCommandAndRecieveRtn(command);
			
			hbWatch = HBWatch.getWatch();
			
			// The watch task gets the static context, which is this instance when it was created
			// through initContext.
			HBWatchTask task = new HBWatchTask(context);
			
			hbWatch.init(task, hbInterval);
			
			hbWatch.start();
			
			logger.info("connection is established now.");
		
		} catch (IOException | ClassNotFoundException e) {
			
			releaseALLResources();
			
			throw e;
			
		} catch (BusinessException e) {
		
			releaseALLResources();
			
			throw e;
			
		}
		
		flg = true;
			
		return flg;
			
	}
	
	/**
	 * Closes the servers, tasks and order client but leaves the command client and heartbeat watch
	 * running; because the tasks are nulled, they must be set again before another
	 * connectToBridge.
	 */
	public final synchronized void releaseBridgeResources() {
		
		logger.info("releaseBridgeResources start.");
		
		if(rateServer != null){
			
			rateServer.closePSTCRateServer();
			rateServer = null;

		}
		
		if(resServer != null){
			
			resServer.closePSTCResServer();
			resServer = null;

		}
		
		if(rateTask != null){
			
			rateTask.closeTaskCon();
			rateTask = null;

		}
		
		if(resTask != null){
			
			resTask.closeTaskCon();
			resTask = null;

		}
		
		if(orderClient != null){
			
			orderClient.closePSTCOrderClient();
			orderClient = null;

		}

		this.setConToBridgeFlg(false);
		
		logger.info("releaseBridgeResources fin.");

	}
	
	/**
	 * Closes the command client first, then the bridge resources and heartbeat watch, drops the
	 * shared instance, and finishes Phoenix last; callers need initContext again to get a usable
	 * context.
	 */
	public final synchronized void releaseALLResources() {
		
		logger.fatal("releaseALLResources start 1");
		
		if(commandClient != null){
			
			commandClient.closePSTCCommandClient();
			commandClient = null;

		}
		
		logger.fatal("releaseALLResources 2");
		
		releaseBridgeResources();
		
		if(hbWatch != null){
			
			hbWatch.stopHBWatch();
			hbWatch = null;

		}
		
		clearContext();
		
		logger.fatal("releaseALLResources 3");
		if(phoenix != null){
			
			phoenix.dealFinish();
			phoenix = null;
		}
		logger.fatal("releaseALLResources fin. 4");
	}
	
	/**
	 * Returns false when not connected or when sending fails, in which case the exception is
	 * printed rather than thrown; returns true once the command client has answered.
	 */
	public final synchronized boolean subscribe(String ccyPair) {
		
		boolean flg = false;
		
		logger.info("subscribe @param ccyPair : " + ccyPair);

		if(!isConToBridgeFlg()){
			return flg;
		}
		
		Subscription subscription = new Subscription();
		subscription.setCcyPair(ccyPair);
		
		try {
		
			commandClient.subscribe(subscription);
		
		} catch (ClassNotFoundException e) {
			
			e.printStackTrace();
			
			return flg;
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
			return flg;
		}
		
		flg = true;
		
		return flg;
		
	}
	
	/**
	 * The result is false in every case, even when the ticket is sent; with no order client
	 * nothing is sent.
	 */
	public final synchronized boolean requestOrder(OrderTicket order) throws ClassNotFoundException, IOException {
		
		boolean flg = false;

		logger.info("requestOrder " + order.getContents());
		
		if(orderClient != null) orderClient.order(order);
		
		return flg;
		
	}
	
	//default 
	public final synchronized String requestOrder(String currency1, String currency2,
			BigDecimal rate, BigDecimal amountCcy1, BigDecimal amountCcy2,
			String tradeType, int orderType, int clientStrategy,
			String tradeDate, String valueDate, String user, String customerOrderRef, 
			BigDecimal clientSlippage) throws ClassNotFoundException, IOException {
		
		
		String ref = "-1";

		// The caller's order type and client strategy are passed straight to OrderCreate.
		OrderTicket order = orderCre.createOrderTicket(currency1, currency2,
				rate, amountCcy1, amountCcy2,
				tradeType, orderType, clientStrategy,
				tradeDate, valueDate, user, customerOrderRef,
				clientSlippage);
		
		// The ticket's client reference replaces "-1" and is returned even when no order client
		// exists and nothing is sent.
		ref = order.getClientOdrerRef();
		
		if(orderClient != null) orderClient.order(order);

		return ref;
		
	}
	
	//TP
	public final synchronized String requestTPOrder(String currency1, String currency2,
			BigDecimal rate, BigDecimal amountCcy1, BigDecimal amountCcy2,
			String tradeType, 
			String tradeDate, String valueDate, String user, String customerOrderRef, 
			BigDecimal clientSlippage) throws ClassNotFoundException, IOException {
		
		String ref = "-1";

		// Unlike the default request, this one takes no order type or strategy;
		// createTPOrderTicket supplies the ticket.
		OrderTicket order = orderCre.createTPOrderTicket(currency1, currency2,
				rate, amountCcy1, amountCcy2,
				tradeType, 
				tradeDate, valueDate, user, customerOrderRef,
				clientSlippage);
		
		ref = order.getClientOdrerRef();
		
		if(orderClient != null) orderClient.order(order);

		return ref;
		
	}
	
	//SL
	public final synchronized String requestSLOrder(String currency1, String currency2,
			BigDecimal rate, BigDecimal amountCcy1, BigDecimal amountCcy2,
			String tradeType, 
			String tradeDate, String valueDate, String user, String customerOrderRef
			) throws ClassNotFoundException, IOException {
		
		String ref = "-1";

		// This variant takes no client slippage argument.
		OrderTicket order = orderCre.createSLOrderTicket(currency1, currency2,
				rate, amountCcy1, amountCcy2,
				tradeType, 
				tradeDate, valueDate, user, customerOrderRef);
		
		ref = order.getClientOdrerRef();
		
		if(orderClient != null) orderClient.order(order);

		return ref;
		
	}

	//LIB
	public final synchronized String requestLIBOrder(String currency1, String currency2,
			BigDecimal limitRate, BigDecimal amountCcy1, BigDecimal amountCcy2,
			String tradeType, 
			String tradeDate, String valueDate, String user, String customerOrderRef, 
			BigDecimal clientSlippage) throws ClassNotFoundException, IOException {
		
		String ref = "-1";

		// limitRate is passed in the rate position for createLIBOrderTicket.
		OrderTicket order = orderCre.createLIBOrderTicket(currency1, currency2,
				limitRate, amountCcy1, amountCcy2,
				tradeType,
				tradeDate, valueDate, user, customerOrderRef,
				clientSlippage);
		
		ref = order.getClientOdrerRef();
		
		if(orderClient != null) orderClient.order(order);

		return ref;
		
	}


	
	/**
	 * Returns true while not connected, so the watcher sees no failure before a connect. Otherwise
	 * it sends a heartbeat, then checks the order connection, the rate server and the response
	 * server, and returns false at the first check that fails; null components are skipped.
	 */
	public final synchronized boolean checkheartBeat() throws ClassNotFoundException, IOException {
	
		logger.debug("checkheartBeat start.");
		
		boolean flg = true;
		
		if(!isConToBridgeFlg()){
			return flg;
		}
		
		if(commandClient != null) {
		
			flg = commandClient.sendHeartBeat();
			
			if(!flg){
				
				return flg;
				
			}
		
		}
		
		if(orderClient != null) {
			
			flg = orderClient.isConnected();
			
			if(!flg){
				
				return flg;
				
			}
			
		}
		
		if(rateServer != null) {
			
			flg = rateServer.isConFlg();
			
			if(!flg){
				
				return flg;
				
			}
			
		}
		
		if(resServer != null) {
			
			flg = resServer.isConFlg();
			
			if(!flg){
				
				return flg;
				
			}
			
		}
		
		logger.debug("checkheartBeat fin.");
		
		return flg;
		
	}
	
	/**
	 * Once cleared, the next initContext builds a new instance, which also obtains a new command
	 * client because closing the old one reset its singleton.
	 */
	private static void clearContext() {
		
		context = null;
		
	}

	private final void setConToBridgeFlg(boolean isConToBridgeFlg) {
		
		this.isConToBridgeFlg = isConToBridgeFlg;
		
	}

	public final boolean isConToBridgeFlg() {
		
		return isConToBridgeFlg;
		
	}
	
	/**
	 * releaseALLResources calls dealFinish on whichever Phoenix is set here; a null value skips
	 * that step.
	 */
	public final void setPhoenix(Phoenix newPhoenix){
		
		this.phoenix = newPhoenix;
		
	}

	public final Phoenix getPhoenix(){
		
		return this.phoenix;
		
	}
	
	
	
}
