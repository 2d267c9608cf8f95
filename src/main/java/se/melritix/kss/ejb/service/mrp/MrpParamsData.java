package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * An MRP parameter: its type, name, value, description and the name shown for it.
 */
public class MrpParamsData extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized instances stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -1682892144057993925L;

	/**
	 * All fields start as empty strings. MrpProcessParamsData hides the first four with its own
	 * fields and overrides their accessors.
	 */
	protected String paramTypeId = "";
	protected String paramName = "";
	protected String paramValue = "";
	protected String paramDesc = "";
	protected String paramDisplayName = "";

	public MrpParamsData() {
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

	public String getParamDisplayName() {
		return paramDisplayName;
	}

	public void setParamDisplayName(String paramDisplayName) {
		this.paramDisplayName = paramDisplayName;
	}
}
