/*
 * Logic exception carrying, beside its message, the id of an already existing case, stored by the
 * constructor and read by its getter.
 */
package se.melritix.kss.external.valtech;

import com.lannezo.exception.LogicException;

public class ExistingCaseException
		extends LogicException {

	protected String alreadyExistingCaseId;

	public ExistingCaseException(String msg, String alreadyExistingCaseId) {
		super(msg);
		this.alreadyExistingCaseId = alreadyExistingCaseId;
	}

	public String getAlreadyExistingCaseId() {
		return alreadyExistingCaseId;
	}

}
