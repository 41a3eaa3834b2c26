/*
 * Example of a client system that uses the library. Start the bridge stand-in first (README),
 * then, from the project root:
 *   java -cp target/classes example/PSTClientExample.java USD/JPY EUR/USD
 */
import com.midevex.clientsys.PSTClientContext;
import com.midevex.clientsys.order.server.PSTCResTask;
import com.midevex.clientsys.rate.server.PSTCRateTask;
import com.pst.bean.com.CustomerCCYPair;
import com.pst.bean.com.OrderTicket;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Needs at least one argument: the first names the pair that all four orders use, and each
 * argument is subscribed.
 */
public class PSTClientExample {
	
	public static void main(String[] args) throws Exception {
		
		// one result for each of the four orders below
		CountDownLatch results = new CountDownLatch(4);
		
		// The rate and result tasks are set before connectToBridge; the tests show that connecting
		// with no result task fails with error code 5242.
		PSTClientContext context = PSTClientContext.initContext();
		
		context.setRateTask(new PSTCRateTask() {
			protected void onReceiveCCYPair(CustomerCCYPair ccyPair) {
				System.out.println("price " + ccyPair.getCcyPair() + " for " + ccyPair.getCustomer()
						+ ": bid " + ccyPair.getBid() + " ask " + ccyPair.getAsk());
			}
		});
		
		context.setResTask(new PSTCResTask() {
			protected void onReceiveResult(OrderTicket result) {
				System.out.println("result " + result.getContents());
				results.countDown();
			}
		});
		
		context.connectToBridge();
		
		// subscribe returns false before connectToBridge, so it must come after it. Each price set
		// then arrives through onReceiveCCYPair.
		for(String ccyPair : args) {
			context.subscribe(ccyPair);
		}
		
		// USD/JPY splits into USD and JPY. An argument without a slash leaves ccy with one
		// element, and ccy[1] then throws.
		String[] ccy = args[0].split("/");
		BigDecimal rate = new BigDecimal("150.10");
		BigDecimal amount = new BigDecimal("10000");
		BigDecimal slippage = new BigDecimal("0.02");
		
		// The second currency amount is amount times rate: 10000 × 150.10 = 1501000.00. Each call
		// returns the order's reference, which the result carries back as clientOdrerRef.
		System.out.println("order ref " + context.requestOrder(ccy[0], ccy[1], rate, amount, amount.multiply(rate),
				"0", 1, 1, "20261214", "20261216", "trader1", null, slippage));
		System.out.println("TP order ref " + context.requestTPOrder(ccy[0], ccy[1], rate, amount, amount.multiply(rate),
				"1", "20261214", "20261216", "trader1", null, slippage));
		System.out.println("SL order ref " + context.requestSLOrder(ccy[0], ccy[1], rate, amount, amount.multiply(rate),
				"1", "20261214", "20261216", "trader1", null));
		System.out.println("LIB order ref " + context.requestLIBOrder(ccy[0], ccy[1], rate, amount, amount.multiply(rate),
				"0", "20261214", "20261216", "trader1", null, slippage));
		
		// Returns after ten seconds even when fewer than four results came, and its boolean is not
		// checked.
		results.await(10, TimeUnit.SECONDS);
		
		System.out.println("heartbeat " + context.checkheartBeat());
		
		context.releaseALLResources();
		
	}
	
}
