package com.midevex.clientsys.common.init;

import com.midevex.clientsys.common.exception.BusinessException;
import com.midevex.clientsys.common.exception.BusinessExceptionConst;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Holds the configuration as static state, so every caller in the JVM shares one loaded map.
 */
public class ConfigurationLoader {

	/**
	 * Stays null until a load succeeds and goes back to null when one fails, so isNullConfigInfo
	 * can report the state.
	 */
	private static HashMap<String, String> configInfo = null;	
	
	//---------------------------
	// The Config Information
	//---------------------------
	public static final String BRIDGE_HOST = "pst_bridge.host";
	public static final String PSTB_COMMAND_SERVER_PORT = "pstb_command_server.port";
	public static final String PSTB_ORDER_SERVER_PORT = "pstb_order_server.port";	
	public static final String PSTC_RATE_SERVER_PORT = "pstc_rateserver.port";
	public static final String PSTC_RES_SERVER_PORT = "pstc_resserver.port";
	public static final String CUSTOMER_NAME = "customer";
	public static final String CLIENT_SYSTEM = "client_system";
	public static final String ORDER_QUEUE_SIZE = "order.queue.size";
	public static final String SOTIMEOUT = "sotimeout";
	
	/**
	 * Keys that must be present after a load; PSTB_ORDER_SERVER_PORT and CLIENT_SYSTEM are parsed
	 * but are not required.
	 */
	private static LinkedList<String> tagList = new LinkedList<String>();	
	
	
	//---------------------------------
	// The load Loading Configuration.
	//---------------------------------
	@SuppressWarnings("rawtypes")
	public static void loadConfiguration() throws BusinessException{
		// Any failure from parser setup, file access or parsing becomes the same LOADCONFIGULATION
		// BusinessException, and the cause is dropped.
		try{
			//----------------------------------------
			// Reset the tempory Configuration file.
			//----------------------------------------
			configInfo = new HashMap();
			
			//----------------------------------
			// Add the required tags to the Tag List
			//----------------------------------
			tagList.add(BRIDGE_HOST);
			// The list is static and never cleared, so each reload appends these keys again; the
			// duplicates only repeat the same lookups.
			tagList.add(PSTB_COMMAND_SERVER_PORT);
			tagList.add(PSTC_RATE_SERVER_PORT);
			tagList.add(PSTC_RES_SERVER_PORT);
			tagList.add(CUSTOMER_NAME);
			tagList.add(ORDER_QUEUE_SIZE);
			tagList.add(SOTIMEOUT);
			
			//------------------------------------------
			// Setting the SAX
			//------------------------------------------
			SAXParserFactory spfactory= SAXParserFactory.newInstance();
			// do not resolve external entities
			spfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Turning off external entities keeps the parser from fetching outside resources named
			// by the XML file.
			spfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spfactory.newSAXParser();
			InitSAXHandler handler = new InitSAXHandler(configInfo);
			// The path is relative, so PSTApi.xml is resolved against the process working
			// directory.
			parser.parse(new File("PSTApi.xml"),handler);
			
		}catch(Exception ex){
			//---------------------------------
			// Replace Original Configuration 
			// setting to Null;
			//---------------------------------
			configInfo = null;
			throw new BusinessException(BusinessExceptionConst.E_TYPE_LOADCONFIGULATION,BusinessExceptionConst.E_MSG_LOADCONFIGULATION);
		}	
		//----------------------------
		// Check the Loading Configureation is Correct or not
		//----------------------------
		isLoadCorrectly();
	}
	
	
	//--------------------------------------------
	// the method will check the loading Configureation is Null  or not
	//--------------------------------------------
	// true :	not loaded (null)
	// false:	loaded

	public static boolean isNullConfigInfo(){
		// Callers should check this before getConfigurationParam, which dereferences configInfo
		// without a null check.
		boolean rtn = true;
		if(configInfo != null){
			rtn = false;
		}
		return rtn;
	}
	
	//-------------------------------------------
	// get the Configuration Parameter
	//-------------------------------------------
	public static Object getConfigurationParam(Object key){
		// Throws NullPointerException if nothing has been loaded or the last load failed; returns
		// null for an absent key.
		return configInfo.get(key);
	}

	
	
	//-------------------------------
	// the method will check the loading Configuration is correct or not.
	//-------------------------------
	private static void isLoadCorrectly() throws BusinessException {
		String key; 
		Object value;
		//----------------------------------------------------
		// Read all the key and the value  from the Tag List
		//----------------------------------------------------
		Iterator<String> ite = tagList.iterator();
		while(ite.hasNext()){
			key = ite.next();
			// A key that is present with an empty string passes this check, because only null
			// counts as missing.
			value = configInfo.get(key);
			//--------------------------------------------------
			// a missing value means the Configuration is wrong.
			//--------------------------------------------------
			if(value == null){
				// Unlike a parse failure, a missing key leaves configInfo populated, and the
				// message names the first missing key.
				throw new BusinessException(BusinessExceptionConst.E_TYPE_LOADCONFIGULATION,BusinessExceptionConst.E_MSG_LOADCONFIGULATION + " key: "+key);
			}
		}
		
	}
	

}
