/*
 * Extends the one-time product with the case it belongs to, a sequence number, and two flags for
 * invoice sent and disabled, both false until set. Serializable is already inherited from
 * OneTimeProductVO, and the class holds no logic.
 */
package se.melritix.kss.ejb.service.product;

import java.io.Serializable;

public class CaseOneTimeProductVO extends OneTimeProductVO implements
		Serializable {

	protected String caseId;
	protected boolean sentToInvoice;
	protected String seqNo;
	protected boolean disabled;



	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public boolean isSentToInvoice() {
		return sentToInvoice;
	}

	public void setSentToInvoice(boolean sentToInvoice) {
		this.sentToInvoice = sentToInvoice;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

}
