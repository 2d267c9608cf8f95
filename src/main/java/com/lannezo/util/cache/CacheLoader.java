package com.lannezo.util.cache;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

/**
 * Implementations are created by reflection for each reload, so they need a public no-argument
 * constructor.
 */
public interface CacheLoader<T> {
	/**
	 *  Reloads all items.
	 *  NOTE: The first load runs in the calling thread and an application exception will be thrown to the caller!
	 *  Later reloads run in a separate worker thread. */
	public Collection<T> reload() throws ApplicationException;
	
	/**
	 *  Returns the interval in milliseconds until the next update of the list.
	 *  NOTE: The invocation to this operation comes if the Cache indicates that the list needs to be updated.
	 */
	public long getReloadInterval() throws ApplicationException;
	
}
