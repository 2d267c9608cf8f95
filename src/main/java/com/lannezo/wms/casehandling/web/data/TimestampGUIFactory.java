/*
 * Lazily creates one shared factory that returns a fresh TimestampListGUIInfo on each call.
 */
package com.lannezo.wms.casehandling.web.data;

public class TimestampGUIFactory {
	
	private static TimestampGUIFactory instance = null;
	
	private TimestampGUIFactory() {}
	
	public static TimestampGUIFactory getInstance() {
		if (instance == null) {
			synchronized (TimestampGUIFactory.class) {
				// The check is repeated under the lock so that a thread which waited here does not
				// replace an instance created meanwhile.
				if (instance == null) {
					instance = new TimestampGUIFactory();
				}
			}
		}
			
		return instance;
	}
	
	public TimestampListGUIInfo getOrdinaryTimestampListGUIInfo() {
		TimestampListGUIInfo list = new TimestampListGUIInfo();
		return list;
	}
}
