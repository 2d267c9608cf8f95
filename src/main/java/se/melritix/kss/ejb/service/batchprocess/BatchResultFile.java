/*
 * Carries one batch result file: transaction id, sequence number, MIME type, file type, name, the
 * raw bytes and their length as a String. setFile keeps the length in step with the bytes. The
 * three-argument constructor assigns the byte field directly, so the length stays null after it.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class BatchResultFile extends KSSSerializer implements Serializable {

	private String brTransactionId = "";
	private String brFileMime = "";
	private String brFileType = "";
	private String brFileName = "";
	private String brSequenceNr = "";
	private byte[] file = null;
	/**
	 * Stays null until setFile receives a non-null array or setBrFileLength is called; the
	 * constructor's byte argument does not set it.
	 */
	private String brFileLength = null;

	public BatchResultFile() {
	}

	public BatchResultFile(
		String brTransactionId,
		String brSequenceNr,
		byte[] file) {
		this.brTransactionId = brTransactionId;
		this.brSequenceNr = brSequenceNr;
		this.file = file;
	}

	public String getBrTransactionId() {
		return brTransactionId;
	}

	public void setBrTransactionId(String brTransactionId) {
		this.brTransactionId = brTransactionId;
	}

	public String getBrSequenceNr() {
		return brSequenceNr;
	}

	public void setBrSequenceNr(String brSequenceNr) {
		this.brSequenceNr = brSequenceNr;
	}

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
		// A null array leaves the previous length in place, so setFile(null) after a 10-byte file
		// still reports "10".
		if (file != null) {
			setBrFileLength("" + file.length);
		}
	}

	public String getBrFileLength() {
		return brFileLength;
	}

	public void setBrFileLength(String brFileLength) {
		this.brFileLength = brFileLength;
	}
	
	public String getBrFileMime() {
		return brFileMime;
	}

	public void setBrFileMime(String brFileMime) {
		this.brFileMime = brFileMime;
	}
	
	public String getBrFileType() {
		return brFileType;
	}

	public void setBrFileType(String brFileType) {
		this.brFileType = brFileType;
	}
	
	public String getBrFileName() {
		return brFileName;
	}

	public void setBrFileName(String brFileName) {
		this.brFileName = brFileName;
	}

}
