/*
 * Checked exception for failures in choosing or running an MRP export method, carrying an optional
 * message and an underlying cause.
 */
package se.melritix.kss.ejb.service.mrp.export.exportmethod;

public class MRPExportMethodException extends Exception {

	public MRPExportMethodException() {
		super();
	}

	public MRPExportMethodException(String message) {
		super(message);
	}

	public MRPExportMethodException(Throwable cause) {
		super(cause);
	}

	public MRPExportMethodException(String message, Throwable cause) {
		super(message, cause);
	}

}
