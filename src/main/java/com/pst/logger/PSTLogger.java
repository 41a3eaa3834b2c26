package com.pst.logger;

import java.util.logging.Logger;

/**
 * Thin wrapper over java.util.logging: debug is FINE, info is INFO, error and fatal are SEVERE.
 */
public class PSTLogger {
	
	private Logger logger = null;
	
	private PSTLogger(String name) {
		
		logger = Logger.getLogger(name);
		
	}
	
	public static PSTLogger getInstance(String name) {
		
		// A new wrapper each call; the Logger for a name is shared.
		return new PSTLogger(name);
		
	}
	
	public void debug(String msg) {
		// Hidden under the default INFO level.
		logger.fine(msg);
	}
	
	public void info(String msg) {
		logger.info(msg);
	}
	
	public void error(String msg) {
		logger.severe(msg);
	}
	
	public void fatal(String msg) {
		logger.severe("FATAL " + msg);
	}
	
}
