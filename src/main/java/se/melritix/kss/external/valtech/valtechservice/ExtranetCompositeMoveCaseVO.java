/*
 * Serializable holder pairing the customer moving out with the customer moving in, plus a case id
 * string. All three fields start null and are only read and written through plain accessors, so
 * callers must check for null before using any of them.
 */
package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class ExtranetCompositeMoveCaseVO extends KSSSerializer implements Serializable {

	private ExtranetCustomerVO customerMovingOut = null;
	
	private ExtranetCustomerVO customerMovingIn = null;
	
	private String caseId = null;

    public ExtranetCustomerVO getCustomerMovingOut() {
        return customerMovingOut;
    }

    public void setCustomerMovingOut(ExtranetCustomerVO customerMovingOut) {
        this.customerMovingOut = customerMovingOut;
    }

    public ExtranetCustomerVO getCustomerMovingIn() {
        return customerMovingIn;
    }

    public void setCustomerMovingIn(ExtranetCustomerVO customerMovingIn) {
        this.customerMovingIn = customerMovingIn;
    }

    /**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
}
