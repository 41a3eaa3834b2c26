/*
 * Runs PSTClientContext end to end against the PSTBridge program from stubs, in a separate JVM
 * process that the tests start and may kill. Each test builds its context through initWithTasks,
 * whose rate and result tasks push what arrives into blocking queues. The test thread polls those
 * queues with a timeout. One bridge process is shared and restarted before any test whose
 * predecessor ended it. After each test, any context left is released, so the next initContext
 * finds none.
 */
package com.midevex.clientsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midevex.clientsys.common.exception.BusinessException;
import com.midevex.clientsys.common.init.ConfigurationLoader;
import com.midevex.clientsys.common.init.InitSAXHandler;
import com.midevex.clientsys.order.OrderCreate;
import com.midevex.clientsys.order.server.PSTCResServer;
import com.midevex.clientsys.order.server.PSTCResTask;
import com.midevex.clientsys.rate.server.PSTCRateServer;
import com.midevex.clientsys.rate.server.PSTCRateTask;
import com.midevex.clientsys.timer.HBWatchTask;
import com.pst.bean.com.Command;
import com.pst.bean.com.CustomerCCYPair;
import com.pst.bean.com.OrderTicket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The library as a client system uses it, against the bridge stand-in started as the README
 * starts it.
 */
public class PSTClientContextTest {
	
	private static final BigDecimal RATE = new BigDecimal("150.10");
	private static final BigDecimal AMOUNT = new BigDecimal("10000");
	
	/**
	 * Static, so one process serves many tests. A test that destroys it leaves startBridge to
	 * launch a new one.
	 */
	private static Process bridge = null;
	
	/**
	 * JUnit creates a new instance per test, so each test starts with empty queues. The tasks may
	 * add from other threads, which LinkedBlockingQueue allows.
	 */
	private final LinkedBlockingQueue<CustomerCCYPair> prices = new LinkedBlockingQueue<CustomerCCYPair>();
	private final LinkedBlockingQueue<OrderTicket> results = new LinkedBlockingQueue<OrderTicket>();
	
	@Before
	public void startBridge() throws Exception {
		
		if(bridge != null && bridge.isAlive()) return;
		
		File log = File.createTempFile("PSTBridge", ".log");
		log.deleteOnExit();
		// Only USD/JPY is priced, with bid 150.10 and ask 150.12, which the subscribe test checks.
		// Output goes to a temp file, so the process never blocks on a full pipe.
		bridge = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				"stubs/PSTBridge.java", "USD/JPY=150.10:150.12").redirectErrorStream(true).redirectOutput(log).start();
		
		// PSTBridge prints each port key after binding it, command port first, so the order key in
		// the log means both ports listen. The loop waits up to 300 polls of 100 ms, 30 seconds,
		// and fails early if the process dies.
		for(int i = 0; !new String(Files.readAllBytes(log.toPath())).contains(ConfigurationLoader.PSTB_ORDER_SERVER_PORT); i++) {
			assertTrue("the bridge stand-in did not start", i < 300 && bridge.isAlive());
			Thread.sleep(100);
		}
		
	}
	
	@After
	public void release() {
		
		// Runs after failed assertions too, so a connected context never leaks into the next test.
		if(PSTClientContext.getContext() != null) PSTClientContext.getContext().releaseALLResources();
		
	}
	
	@AfterClass
	public static void stopBridge() {
		
		bridge.destroy();
		
	}
	
	private PSTClientContext initWithTasks() throws BusinessException {
		
		PSTClientContext context = PSTClientContext.initContext();
		
		context.setRateTask(new PSTCRateTask() {
			protected void onReceiveCCYPair(CustomerCCYPair ccyPair) {
				prices.add(ccyPair);
			}
		});
		context.setResTask(new PSTCResTask() {
			protected void onReceiveResult(OrderTicket result) {
				results.add(result);
			}
		});
		
		return context;
		
	}
	
	/**
	 * Fails the test at once when connectToBridge returns false.
	 */
	private PSTClientContext connect() throws Exception {
		
		PSTClientContext context = initWithTasks();
		assertTrue(context.connectToBridge());
		
		return context;
		
	}
	
	private void assertResult(String ref) throws InterruptedException {
		
		// When no result comes within ten seconds, the test fails on an assertion against null
		// instead of a NullPointerException.
		OrderTicket result = results.poll(10, TimeUnit.SECONDS);
		assertEquals(ref, result == null ? null : result.getClientOdrerRef());
		
	}
	
	@Test
	public void initContextLoadsPSTApiXml() throws Exception {
		
		// Loads the configuration as a side effect; the asserted values come from PSTApi.xml.
		PSTClientContext.initContext();
		
		assertEquals("localhost", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.BRIDGE_HOST));
		assertEquals("48101", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.PSTB_COMMAND_SERVER_PORT));
		assertEquals("48102", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.PSTB_ORDER_SERVER_PORT));
		assertEquals("48103", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.PSTC_RATE_SERVER_PORT));
		assertEquals("48104", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.PSTC_RES_SERVER_PORT));
		assertEquals("C0001", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.CUSTOMER_NAME));
		assertEquals("SYS01", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.CLIENT_SYSTEM));
		assertEquals("100", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.ORDER_QUEUE_SIZE));
		assertEquals("10000", ConfigurationLoader.getConfigurationParam(ConfigurationLoader.SOTIMEOUT));
		
		// the parser gives the text around an escaped character in several chunks
		HashMap<String, String> configInfo = new HashMap<String, String>();
		// The escaped ampersand splits the text into several characters() callbacks. Expecting C&1
		// requires InitSAXHandler to join the chunks and trim the surrounding spaces.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<PSTApi><customer> C&amp;1 </customer></PSTApi>")), new InitSAXHandler(configInfo));
		assertEquals("C&1", configInfo.get(ConfigurationLoader.CUSTOMER_NAME));
		
	}
	
	@Test
	public void connectToBridgeConnectsOnceAndReleasesEverythingWhenItFails() throws Exception {
		
		// A second connectToBridge on a connected context returns false instead of connecting
		// again.
		assertFalse(connect().connectToBridge());
		PSTClientContext.getContext().releaseALLResources();
		
		PSTClientContext context = initWithTasks();
		// Without a result task, connectToBridge throws error code 5242 and leaves no context.
		context.setResTask(null);
		try {
			context.connectToBridge();
			fail("connected without a result task");
		} catch (BusinessException e) {
			assertEquals(5242, e.getErrCode());
		}
		assertNull(PSTClientContext.getContext());
		
		// a command reply of a class this client does not have
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The serialized bytes hold the stream header and then the Command class name.
		ObjectOutputStream reply = new ObjectOutputStream(bytes);
		reply.writeObject(new Command());
		reply.flush();
		// The bridge must be gone before this test binds its command port; the next test's
		// startBridge launches it again.
		bridge.destroy();
		bridge.waitFor();
		context = initWithTasks();
		try(ServerSocket command = new ServerSocket(Integer.parseInt((String) ConfigurationLoader.getConfigurationParam(ConfigurationLoader.PSTB_COMMAND_SERVER_PORT)))) {
			new Thread(() -> {
				try(Socket sock = command.accept()) {
					// ISO-8859-1 maps each byte to one char and back, so the bytes survive the
					// round trip. Commanx has the same length as Command, which keeps the stream
					// well formed while naming a class the client lacks.
					sock.getOutputStream().write(bytes.toString(StandardCharsets.ISO_8859_1).replace("Command", "Commanx").getBytes(StandardCharsets.ISO_8859_1));
					// Keeps the connection open and drains whatever the client writes until the
					// client closes it.
					sock.getInputStream().transferTo(OutputStream.nullOutputStream());
				} catch (IOException e) {
				}
			}).start();
			// Reading that reply throws ClassNotFoundException out of connectToBridge, and the
			// context is released as in the other failures.
			context.connectToBridge();
			fail("connected on a reply it cannot read");
		} catch (ClassNotFoundException e) {
			assertNull(PSTClientContext.getContext());
		}
		
	}
	
	@Test
	public void subscribeBringsThePairsPriceSetToTheRateTask() throws Exception {
		
		assertFalse(PSTClientContext.initContext().subscribe("USD/JPY"));
		
		assertTrue(connect().subscribe("USD/JPY"));
		
		CustomerCCYPair price = prices.poll(10, TimeUnit.SECONDS);
		// The customer is the one the client logged in with, which the bridge copies into each
		// price. BigDecimal equals also compares scale, and the bridge parsed 150.10 from its
		// argument, so scale 2 matches.
		assertEquals("C0001", price.getCustomer());
		assertEquals("USD/JPY", price.getCcyPair());
		assertEquals(new BigDecimal("150.10"), price.getBid());
		assertEquals(new BigDecimal("150.12"), price.getAsk());
		
		// a failed rate connection marks the rate server, not the result server
		PSTClientContext.getContext().getRateTask().closeTaskCon();
		// Closing the rate connection must clear only the rate server's flag. The test waits up to
		// 50 polls of 100 ms, 5 seconds.
		for(int i = 0; i < 50 && PSTCRateServer.getRateServer().isConFlg(); i++) Thread.sleep(100);
		assertFalse(PSTCRateServer.getRateServer().isConFlg());
		assertTrue(PSTCResServer.getResServer().isConFlg());
		
	}
	
	@Test
	public void everyOrderBringsItsResultBack() throws Exception {
		
		PSTClientContext context = connect();
		
		// Each reference returned here must come back on the result connection. Waiting for each
		// result before the next order keeps results and references in step.
		assertResult(context.requestOrder("USD", "JPY", RATE, AMOUNT, AMOUNT, "0", 1, 1,
				"20261214", "20261216", "trader1", null, null));
		assertResult(context.requestTPOrder("USD", "JPY", RATE, AMOUNT, AMOUNT, "0",
				"20261214", "20261216", "trader1", null, null));
		assertResult(context.requestSLOrder("USD", "JPY", RATE, AMOUNT, AMOUNT, "1",
				"20261214", "20261216", "trader1", null));
		// A caller's reference, own-ref, is used as given.
		assertResult(context.requestLIBOrder("USD", "JPY", RATE, AMOUNT, AMOUNT, "0",
				"20261214", "20261216", "trader1", "own-ref", null));
		
		// The overload that takes a ready ticket sends it, and its reference ticket-ref comes
		// back.
		context.requestOrder(new OrderCreate("C0001", "SYS01").createOrderTicket("USD", "JPY", RATE, AMOUNT, AMOUNT,
				"0", 1, 1, "20261214", "20261216", "trader1", "ticket-ref", null));
		assertResult("ticket-ref");
		
	}
	
	@Test
	public void heartbeatFailsWhenTheBridgeEndsAndReleasesEverything() throws Exception {
		
		PSTClientContext context = connect();
		assertTrue(context.checkheartBeat());
		
		bridge.destroy();
		bridge.waitFor();
		
		// Calls the heartbeat task directly instead of waiting on a timer. It retries up to 50
		// times 100 ms apart, until a failed heartbeat has released the context.
		HBWatchTask task = new HBWatchTask(context);
		for(int i = 0; i < 50 && PSTClientContext.getContext() != null; i++) {
			task.call();
			Thread.sleep(100);
		}
		assertNull(PSTClientContext.getContext());
		
		try {
			// With nothing on the bridge ports, connectToBridge throws IOException and leaves no
			// context.
			initWithTasks().connectToBridge();
			fail("connected with no bridge");
		} catch (IOException e) {
			assertNull(PSTClientContext.getContext());
		}
		
	}
	
	@Test
	public void releasedContextConnectsAgain() throws Exception {
		
		PSTClientContext context = connect();
		
		// releaseBridgeResources keeps the context: initContext hands back the same object, and
		// connecting again works.
		context.releaseBridgeResources();
		assertSame(context, connect());
		assertResult(context.requestSLOrder("USD", "JPY", RATE, AMOUNT, AMOUNT, "1",
				"20261214", "20261216", "trader1", null));
		
		// releaseALLResources drops the context, after which a new one connects.
		context.releaseALLResources();
		assertNull(PSTClientContext.getContext());
		connect();
		
	}
	
}
