package se.melritix.kss.ejb.service.history;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * One change in the change history of an installation: the changed field, the old and the new
 * value, the application and user that made the change, when it was made and the start date of
 * the changed value.
 */
public class CompositeChangeHistoryVO extends KSSSerializer implements Serializable {

	/**
	 * Changing this value makes instances serialized with the current value fail to deserialize.
	 */
	static final long serialVersionUID = 1332434489143819162L;

	/**
	 * Every field starts as "", so an unset old or new value reads as empty text, not null.
	 */
	protected String fieldType = "";
	protected String oldValue = "";
	protected String newValue = "";
	protected String application = "";
	protected String userName = "";
	/**
	 * Both dates are held as text in whatever form the setter receives; parse them before
	 * comparing.
	 */
	protected String changeDate = "";
	protected String startDate = "";

	public CompositeChangeHistoryVO() {
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
