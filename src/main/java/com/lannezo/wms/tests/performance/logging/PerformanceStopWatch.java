/*
 * A StopWatch whose start and end do nothing while performance logging is disabled; when it is
 * enabled, start first makes sure the thread has a txId.
 */
package com.lannezo.wms.tests.performance.logging;

import com.lannezo.util.StopWatch;

public class PerformanceStopWatch extends StopWatch{

	/**
	 * Starts at construction only when start is true and logging is enabled.
	 */
	public PerformanceStopWatch(boolean start) {
		if(!PerformanceLogHandler.isPerformensLoggerDisabled()) {
			if(start) {
				this.start();
			}
		}
	}	

	public void start() {
		if(!PerformanceLogHandler.isPerformensLoggerDisabled()) {
			// The txId is set before timing begins, so later log calls on this thread carry it.
			PerformanceLogHandler.setPerformensTxId();
			super.start();
		}
	}
	
	public void end() {
		if(!PerformanceLogHandler.isPerformensLoggerDisabled()) {
			super.end();
		}
	}
}
