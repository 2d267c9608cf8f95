/*
 * Serializable value object pairing a vector of transactions with file metadata: sent time, file
 * number and export-status sequence, all exposed through getters and setters.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.pomax;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

public class CompositeTransactionVO extends KSSSerializer implements Serializable 
{
	/**
	 * setTransactions stores the caller's vector itself, not a copy, so later changes to it show
	 * up here and in getNumposts.
	 */
	private Vector transactions = null;
	private String senttime = "";
	private String filenumber = ""; //file_number Løpenummer på fil
	private String exportStatusSeq = "";

	public String getExportStatusSeq() {
		return exportStatusSeq;
	}
	public void setExportStatusSeq(String exportStatusSeq) {
		this.exportStatusSeq = exportStatusSeq;
	}
	public Vector getTransactions() {
		return transactions;
	}
	public void setTransactions(Vector transactions) {
		this.transactions = transactions;
	}
	public String getFilenumber() {
		return filenumber;
	}
	public void setFilenumber(String filenumber) {
		this.filenumber = filenumber;
	}
	/**
	 * Number of posts in the file
	 * @return the number of transactions, or "-1" if no transactions are set
	 */
	public String getNumposts() {
		// A set but empty vector yields "0", so "-1" tells never-set apart from empty; a vector of
		// three gives "3".
		if(transactions==null) return "-1";
		return String.valueOf(transactions.size());
	}

	public String getSenttime() {
		return senttime;
	}
	public void setSenttime(String senttime) {
		this.senttime = senttime;
	}
	
	
}
