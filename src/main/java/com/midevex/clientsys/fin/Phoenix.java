package com.midevex.clientsys.fin;

public class Phoenix {

	//==================================================
	//		Method
	//==================================================
	public void dealFinish(){
			
		
		// interrupt the Reraize Thread
		Reraize reraize = Reraize.getReraize();
		// getReraize creates and starts a thread whenever none exists, so this null check never
		// fails.
		if(reraize != null){
			// interrupt Thread
			reraize.interrupt();
			// destruct the Reraize
			reraize.banishReraize();
			// Clears only the local variable; banishReraize is what drops the static reference.
			reraize = null;
		}
	}	
	
}
