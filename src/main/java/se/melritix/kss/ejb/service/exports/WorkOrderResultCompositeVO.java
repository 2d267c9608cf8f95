package se.melritix.kss.ejb.service.exports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

/**
 * Klass som används för att paketera upp data.
 * 
 */
public class WorkOrderResultCompositeVO extends KSSSerializer implements Serializable{

	// Vector med data
	Vector workOrders = null;
	
	// Utskriftsdatum
	private String printDate = ""; // Utskriftsdatum
	
	/**
	 * Returns null until setWorkOrders is called; callers must check before iterating.
	 */
	public Vector getWorkOrders() {
		return workOrders;
	}
	
	public void setWorkOrders(Vector workOrders) {
		this.workOrders = workOrders;
	}
	
	public String getPrintDate() {
		return printDate;
	}

	/**
	 * Replaces the empty-string default; a null argument is stored as given.
	 */
	public void setPrintDate(String printDate) {
		this.printDate = printDate;
	}
	
}
