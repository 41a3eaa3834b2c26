/*
 * Stand-in for the bridge server, an outside server that this project does not have: enough of it
 * for the client library to log in, subscribe, order and keep its heartbeat. Not the real bridge.
 *
 * Started from the project root, after the build:
 *   java -cp target/classes stubs/PSTBridge.java USD/JPY=150.10:150.12 EUR/USD=1.0850:1.0852
 * Each argument is the price set (bid:ask) of one pair; ports and host come from PSTApi.xml.
 */
import com.midevex.clientsys.common.init.ConfigurationLoader;
import com.pst.bean.com.Command;
import com.pst.bean.com.CustomerCCYPair;
import com.pst.bean.com.OrderTicket;
import com.pst.bean.com.Subscription;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

public class PSTBridge {
	
	private static HashMap<String, BigDecimal[]> prices = new HashMap<String, BigDecimal[]>();
	
	// the last login's customer and its rate and result connections
	private static volatile String customer = null;
	private static volatile ObjectOutputStream rateOut = null;
	private static volatile ObjectOutputStream resOut = null;
	
	public static void main(String[] args) throws Exception {
		
		for(String arg : args) {
			String[] price = arg.split("[=:]");
			prices.put(price[0], new BigDecimal[] {new BigDecimal(price[1]), new BigDecimal(price[2])});
		}
		
		ConfigurationLoader.loadConfiguration();
		
		ServerSocket command = listen(ConfigurationLoader.PSTB_COMMAND_SERVER_PORT);
		ServerSocket order = listen(ConfigurationLoader.PSTB_ORDER_SERVER_PORT);
		
		new Thread(() -> accept(order)).start();
		accept(command);
		
	}
	
	private static ServerSocket listen(String portKey) throws IOException {
		
		String host = (String) ConfigurationLoader.getConfigurationParam(ConfigurationLoader.BRIDGE_HOST);
		int port = Integer.parseInt((String) ConfigurationLoader.getConfigurationParam(portKey));
		
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
		System.out.println("PSTBridge listening on " + host + ":" + port + " (" + portKey + ")");
		
		return server;
		
	}
	
	private static void accept(ServerSocket server) {
		
		while(true) {
			try {
				Socket sock = server.accept();
				new Thread(() -> serve(sock)).start();
			} catch (IOException e) {
				System.out.println("accept " + e);
			}
		}
		
	}
	
	/**
	 * Serves one connection of the client on the command or the order channel until it ends.
	 */
	private static void serve(Socket sock) {
		
		try(sock) {
			
			ObjectOutputStream out = new ObjectOutputStream(sock.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(sock.getInputStream());
			
			while(true) {
				
				Object msg = in.readObject();
				
				if(msg instanceof OrderTicket) {
					System.out.println("OrderTicket " + ((OrderTicket) msg).getContents());
					send(resOut, msg);
				} else if(msg instanceof Subscription) {
					Subscription subscription = (Subscription) msg;
					System.out.println("Subscription " + subscription.getCcyPair());
					send(out, msg);
					sendPrice(subscription.getCcyPair());
				} else {
					Command command = (Command) msg;
					System.out.println("Command " + command.getMsgType() + " customer " + command.getCustomer());
					if(command.getMsgType() == 1544) continue;
					if(command.getMsgType() == 5000) login(command.getCustomer(), sock.getInetAddress());
					send(out, msg);
				}
				
			}
			
		} catch (Exception e) {
			System.out.println("connection ended: " + e);
		}
		
	}
	
	/**
	 * Connects back to the client's rate server and result server.
	 */
	private static void login(String loginCustomer, InetAddress client) throws Exception {
		
		customer = loginCustomer;
		rateOut = connectBack(client, ConfigurationLoader.PSTC_RATE_SERVER_PORT);
		resOut = connectBack(client, ConfigurationLoader.PSTC_RES_SERVER_PORT);
		
	}
	
	/**
	 * Retries for five seconds: the client's servers start on their own threads.
	 */
	private static ObjectOutputStream connectBack(InetAddress client, String portKey) throws Exception {
		
		int port = Integer.parseInt((String) ConfigurationLoader.getConfigurationParam(portKey));
		
		for(int i = 0; ; i++) {
			try {
				ObjectOutputStream out = new ObjectOutputStream(new Socket(client, port).getOutputStream());
				out.flush();
				System.out.println("connected back to " + client + ":" + port);
				return out;
			} catch (IOException e) {
				if(i == 50) throw e;
				Thread.sleep(100);
			}
		}
		
	}
	
	private static void sendPrice(String ccyPair) throws IOException {
		
		BigDecimal[] price = prices.get(ccyPair);
		if(price == null) return;
		
		CustomerCCYPair ccyPairPrice = new CustomerCCYPair();
		ccyPairPrice.setCustomer(customer);
		ccyPairPrice.setCcyPair(ccyPair);
		ccyPairPrice.setBid(price[0]);
		ccyPairPrice.setAsk(price[1]);
		
		send(rateOut, ccyPairPrice);
		
	}
	
	private static void send(ObjectOutputStream out, Object msg) throws IOException {
		
		synchronized(out) {
			out.writeObject(msg);
			out.flush();
		}
		
	}
	
}
