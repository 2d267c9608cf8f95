package com.lannezo.wms.background;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Data for a MonitoredBackgrundJob. This datas can be used to store data to perform a job.
 * Using this class instead of storing data in the ResumableBackgroundJobVO you can store data
 *  to the hard disk now and then, this is then necessaryto son the job can be restarted.
 */
public final class BackgroundJobData extends KSSSerializer implements java.io.Serializable {

	/**
	 * Values are kept in a Hashtable, so neither a null key nor a null value can be stored;
	 * addData with null data throws.
	 */
	protected Hashtable	dataHash = new Hashtable();

	public BackgroundJobData() {

	}

	/**
	 * Stores a job data.
	 */
	public void addData(String key, Serializable inputData) {		
		// The check runs before the put, so a rejected value leaves the table unchanged. A second
		// addData with the same key replaces the earlier value.
		checkNotCircularSerializeProblem(inputData);
		dataHash.put(key, inputData);
	}

	/**
	 * To avoid people from storing a BackgroundJobData or BackgroundJobVO in the background job data. This
	 * would result in a circular serilization problem as the job class contains
	 * a backgroundjob data.
	 */
	private void checkNotCircularSerializeProblem(Serializable inputData) {
		// Subclasses of BackgroundJobVO are rejected too, since instanceof matches them.
		if ((inputData instanceof BackgroundJobData) || (inputData instanceof BackgroundJobVO)) {
			throw new IllegalArgumentException("Kan not input a BackgroundJobData or BackgroundJobVO object. Risk for circular serialize problem.");
		}
	}

	/**
	 * Retrievs a stored data object.
	 */
	public Serializable getData(String key) {
		// Returns null for a key that was never stored.
		return (Serializable) dataHash.get(key);
	}
	

    public String toString(){
       return "BackgroundJobData{" +
              "dataHash=" + dataHash +
              '}';
    }




}
