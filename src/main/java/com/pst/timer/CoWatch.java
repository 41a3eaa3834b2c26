package com.pst.timer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * Runs a task every interval on a daemon timer. What the task throws goes to handleException and
 * the watch goes on.
 */
public abstract class CoWatch {
	
	private Callable<String> task = null;
	private long interval = 0;
	private Timer timer = null;
	
	public void init(Callable<String> task, long interval) {
		
		this.task = task;
		this.interval = interval;
		
	}
	
	/**
	 * Starts the task set by init; a watch that already runs is stopped first.
	 */
	public synchronized void start() {
		
		stopTheWatch();
		
		final Callable<String> callable = task;
		
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				try {
					callable.call();
				} catch (Exception e) {
					// An exception escaping a TimerTask would end the timer's thread and every
					// later run.
					handleException(e);
				}
			}
		}, interval, interval);
		
	}
	
	/**
	 * Cancels the timer without waiting for a running call, which may itself be the caller.
	 */
	public synchronized void stopTheWatch() {
		
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		
	}
	
	protected abstract void handleException(Exception e);
	
}
