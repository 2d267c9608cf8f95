/*
 * Wraps one Collection for an error report; it starts as an empty Vector, so getErrorReport() is
 * non-null until setErrorReport stores a different reference or null.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.util.Collection;
import java.util.Vector;

public class ErrorReportPrinterComposite {

	private Collection errorReport;

	public ErrorReportPrinterComposite() {
		super();
		errorReport = new Vector(0);
	}

	public Collection getErrorReport() {
		return errorReport;
	}

	public void setErrorReport(Collection collection) {
		errorReport = collection;
	}
}
