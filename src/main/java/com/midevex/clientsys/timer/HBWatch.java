package com.midevex.clientsys.timer;

import com.pst.timer.CoWatch;

public class HBWatch extends CoWatch {
	private static HBWatch watch = null;
	
	/**
	 * エムチェック定期的に行う
	 * @param void
	 * @return HBWatch getWatch
	 */
	public static HBWatch getWatch() {
		// Created on first call; stopHBWatch() clears it so the next call makes a new watch.
		if(watch==null) {
			watch = new HBWatch();
		}
		return watch;
	}
	
	
	/**
	 * Exceptionシステムエラー処理
	 * @param Exception e
	 */
	@Override
	protected void handleException(Exception e) {
		// Exceptions are only printed to standard error.
		e.printStackTrace();
	}
	
	/**
	 * タイマー停止
	 * @param void
	 * @return void
	 */
	public void stopHBWatch() {
		stopTheWatch();
		watch =null;
	}
}
