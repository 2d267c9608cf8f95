package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One row of an imported file of power interruptions: installation, customer, when the
 * interruption started and ended and how long it was.
 */
public class CaseInterruptionVO extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = -436549654965483689L;

	protected String installationId = "";
	protected String customerId = "";
	protected String interruptionStart = "";
	protected String interruptionEnd = "";
	/**
	 * The duration is stored as given beside start and end, not derived from them here, so the
	 * three can disagree if set inconsistently.
	 */
	protected String interruptionTime = "";

	public CaseInterruptionVO() {
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getInterruptionStart() {
		return interruptionStart;
	}

	public void setInterruptionStart(String interruptionStart) {
		this.interruptionStart = interruptionStart;
	}

	public String getInterruptionEnd() {
		return interruptionEnd;
	}

	public void setInterruptionEnd(String interruptionEnd) {
		this.interruptionEnd = interruptionEnd;
	}

	public String getInterruptionTime() {
		return interruptionTime;
	}

	public void setInterruptionTime(String interruptionTime) {
		this.interruptionTime = interruptionTime;
	}
}
