/*
 * Fills the map it is given with settings from a SAX parse: whenever text arrives inside an
 * element whose name equals one of ConfigurationLoader's keys, the trimmed text so far is stored
 * under that key. startElement records the element name and clears the buffer, characters appends
 * and stores, and endElement clears the name. Elements with other names are skipped, and a
 * repeated element overwrites the earlier value.
 */
package com.midevex.clientsys.common.init;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class InitSAXHandler extends DefaultHandler {
	
	//----------------------------------------
	//	Field
	//----------------------------------------
	private String currentTag = null;
	// the text of the current element so far
	private StringBuilder tagText = new StringBuilder();
	/**
	 * Shared with the caller, which reads the values after the parse; the handler only puts
	 * entries and never clears it.
	 */
	HashMap<String, String> configInfo = null;
	public InitSAXHandler(HashMap<String, String> 	configInfo) {
		super();
		this.configInfo = configInfo;
	}
	
	public void startDocument(){
	}

	public void startElement(String uri,String localName,String qName, Attributes attributes){
		currentTag = qName;
		// Clearing here keeps text from an earlier element from being prefixed to this element's
		// value.
		tagText.setLength(0);
	}
	public void characters(char[] ch,int offset,int length){
		// SAX may split one text node across several characters calls; each put stores the text so
		// far, so the last one holds the whole value.
		String text = tagText.append(ch,offset,length).toString().trim();
		if(currentTag != null){
			if(currentTag.equals(ConfigurationLoader.BRIDGE_HOST)){
				configInfo.put(ConfigurationLoader.BRIDGE_HOST, text);				
			}
			else if(currentTag.equals(ConfigurationLoader.PSTB_COMMAND_SERVER_PORT)){
				configInfo.put(ConfigurationLoader.PSTB_COMMAND_SERVER_PORT, text);
			}
			else if(currentTag.equals(ConfigurationLoader.PSTB_ORDER_SERVER_PORT)){
				configInfo.put(ConfigurationLoader.PSTB_ORDER_SERVER_PORT, text);				
			}
			else if(currentTag.equals(ConfigurationLoader.PSTC_RES_SERVER_PORT)){
				configInfo.put(ConfigurationLoader.PSTC_RES_SERVER_PORT, text);				
			}	
			else if(currentTag.equals(ConfigurationLoader.PSTC_RATE_SERVER_PORT)){
				configInfo.put(ConfigurationLoader.PSTC_RATE_SERVER_PORT, text);				
			}
			else if(currentTag.equals(ConfigurationLoader.CUSTOMER_NAME)){
				configInfo.put(ConfigurationLoader.CUSTOMER_NAME, text);	
			}
			else if(currentTag.equals(ConfigurationLoader.CLIENT_SYSTEM)){
				configInfo.put(ConfigurationLoader.CLIENT_SYSTEM, text);	
			}
			else if(currentTag.equals(ConfigurationLoader.ORDER_QUEUE_SIZE)){
				configInfo.put(ConfigurationLoader.ORDER_QUEUE_SIZE, text);	
			}
			else if(currentTag.equals(ConfigurationLoader.SOTIMEOUT)){
				configInfo.put(ConfigurationLoader.SOTIMEOUT, text);	
			}			
		}
					
	
	}
	public void endElement(String uri,String localName,String qName){
		// Without this, text outside any element would be appended to the last value and stored
		// again under its key.
		currentTag = null;
	}
	
	public void endDocument(){
	}

}
