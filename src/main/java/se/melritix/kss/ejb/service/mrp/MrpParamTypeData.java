package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A type of MRP parameters, with its parent type and the name shown for it.
 */
public class MrpParamTypeData extends KSSSerializer implements Serializable {

	/**
	 * Fixed so serialized instances stay readable. Changing it breaks deserializing old ones.
	 */
	static final long serialVersionUID = -4395098885694252265L;

	protected String typeId = "";
	/**
	 * Starts as an empty string, not null, as every field here does.
	 */
	protected String parentTypeId = "";
	protected String displayName = "";

	public MrpParamTypeData() {
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getParentTypeId() {
		return parentTypeId;
	}

	public void setParentTypeId(String parentTypeId) {
		this.parentTypeId = parentTypeId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
