/*
 * Keeps one lazily created thread that blocks in wait() on itself until it is interrupted, then
 * prints the stack trace and a message and ends.
 */
package com.midevex.clientsys.fin;

//==================================================
//		Reraize - Object Description
//==================================================
//...起動後は割り込まれるまで wait() し続けるシングルトンのスレッド。
public class Reraize extends Thread {
	
	//==================================================
	//		Field
	//==================================================
	private static Reraize reraize = null;

	
	//==================================================
	//		Constructor
	//==================================================
	private Reraize(){		
	}
	
	/**
	 * Creates and starts the thread on the first call; after banishReraize, the next call starts a
	 * new one.
	 */
	public static Reraize getReraize(){
		//...reraize instance
		if(reraize == null){
				reraize = new Reraize();
				reraize.start();
		}
		return reraize;
	}
	
	public void run(){		 	
		try{
			waitReraize();
		}catch(InterruptedException e){
			e.printStackTrace();
			System.out.println("復活終了");
		}		
	}	
	public void banishReraize(){
		reraize = null;		
	}	
	public synchronized void waitReraize() throws InterruptedException{
		// A notify returns normally and run ends quietly; an interrupt reaches the catch branch in
		// run.
		wait();
	}	
	public synchronized void notifyReraize() throws InterruptedException{
		notify();		
	}	
}
