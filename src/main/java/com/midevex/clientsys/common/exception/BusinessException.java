package com.midevex.clientsys.common.exception;

/**
 * Checked exception carrying an int code and an optional detail object; errorMessage is never
 * assigned here, so getErrorMessage always returns null.
 */
public class BusinessException extends Exception{

	//==================================================
	//		Field
	//==================================================
	private static final long serialVersionUID = 7728014731844706892L;

	// contain the parameter to create exception Information
	private Object errObject = null;
	
	// The peculiar ID to know the error 
	private int errCode = 0;		
	
	// contain the message to display the user
	private String errorMessage = null;
	
	
	//==================================================
	//		Constructor
	//==================================================
	// error code only
	public BusinessException(int errCode)
	{
		// errObject stays null, so toString takes the short form without the "ERROR means" part.
		this.errCode = errCode;

	}
	
	//==================================================
	//		Constructor
	//==================================================	
	// error code with the error object
	public BusinessException(int errCode,Object object)
	{
		this.errCode = errCode;
		this.errObject = object;
	}
	
	//==================================================
	//		Constructor
	//==================================================	
	// the given object is not kept
	public BusinessException(Object object)
	{

	}
	

	//==================================================
	//		Method
	//==================================================
	public int getErrCode()
	{
		return errCode;
	}
	
	public Object getErrObject()
	{
		return errObject;
	}

	public String getErrorMessage()
	{
		// No constructor or method sets this field, so the result is always null.
		return errorMessage;
	}
	
	public String toString()
	{
		// A null errObject selects the short form; otherwise the object's own toString text is
		// quoted into the message.
		if(errObject == null)
		{
			return "ExceptionName "+this.getClass()+" The ERROR CODE is  "+errCode;
		}else{
			return "ExceptionName "+this.getClass()+" The ERROR CODE is "+errCode+" and ERROR means \" "+errObject+" \" ";
		}		
	}
}
