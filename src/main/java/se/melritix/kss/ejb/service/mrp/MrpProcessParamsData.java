package se.melritix.kss.ejb.service.mrp;

import java.io.Serializable;

/**
 * A parameter value of an MRP process: the process, the parameter type and name, its value and
 * description.
 */
public class MrpProcessParamsData extends MrpParamsData implements Serializable {

	static final long serialVersionUID = -3609497429211186441L;

	protected String processId = "";
	/**
	 * These hide the fields of the same name in MrpParamsData. The accessors below override the
	 * inherited ones and use only these copies, while paramDisplayName stays inherited.
	 */
	protected String paramTypeId = "";
	protected String paramName = "";
	protected String paramValue = "";
	protected String paramDesc = "";

	public MrpProcessParamsData() {
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getParamTypeId() {
		return paramTypeId;
	}

	public void setParamTypeId(String paramTypeId) {
		this.paramTypeId = paramTypeId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamDesc() {
		return paramDesc;
	}

	public void setParamDesc(String paramDesc) {
		this.paramDesc = paramDesc;
	}
}
