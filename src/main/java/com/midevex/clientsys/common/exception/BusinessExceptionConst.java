/*
 * Pairs numeric error codes with message texts for BusinessException; ConfigurationLoader uses the
 * load-configuration pair when reading or validating the settings file fails.
 */
package com.midevex.clientsys.common.exception;

public class BusinessExceptionConst {
	
	//	TYPE
	public static final int E_TYPE_LOADCONFIGULATION = 9222;
	public static final int E_TYPE_DONT_READY_SETUP_DATA	= 5242;

	//	MESSAGE
	public static final String E_MSG_LOADCONFIGULATION = "PSTClient failed to read the Configuration file. ";
	public static final String E_MSG_DONT_READY_SETUP_DATA = " the 'PSTCResTask' or 'PSTCRateTask' has not bean set into the PSTClient yet.";
}
