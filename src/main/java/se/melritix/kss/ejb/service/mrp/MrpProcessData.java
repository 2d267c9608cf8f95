package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * An MRP process: its main process type and process type, the criteria (as XML), the batch
 * program that runs it, its name and description.
 */
public class MrpProcessData extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized instances stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -3685936557520634713L;

	/**
	 * Every field starts as an empty string, so an unsaved process reads as "" rather than null.
	 */
	protected String processId = "";
	protected String mainProcessTypeId = "";
	protected String processTypeId = "";
	/**
	 * Holds the criteria as XML text. Nothing here parses or checks it, so any string, empty
	 * included, is kept as is.
	 */
	protected String criteria = "";
	protected String batchprogramId = "";
	protected String processName = "";
	protected String processDesc = "";

	public MrpProcessData() {
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getMainProcessTypeId() {
		return mainProcessTypeId;
	}

	public void setMainProcessTypeId(String mainProcessTypeId) {
		this.mainProcessTypeId = mainProcessTypeId;
	}

	public String getProcessTypeId() {
		return processTypeId;
	}

	public void setProcessTypeId(String processTypeId) {
		this.processTypeId = processTypeId;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getBatchprogramId() {
		return batchprogramId;
	}

	public void setBatchprogramId(String batchprogramId) {
		this.batchprogramId = batchprogramId;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessDesc() {
		return processDesc;
	}

	public void setProcessDesc(String processDesc) {
		this.processDesc = processDesc;
	}
}
