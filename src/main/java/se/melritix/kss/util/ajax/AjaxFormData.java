package se.melritix.kss.util.ajax;

import java.io.Serializable;

/**
 * One option sent to the page by an Ajax call: its id (the submitted value), the text shown for
 * it and whether it is the chosen one.
 */
public class AjaxFormData implements Serializable {

	private String id;
	private String value;
	private boolean choosen;

	public AjaxFormData(String id, String value, boolean choosen) {
		this.id = id;
		this.value = value;
		this.choosen = choosen;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	/**
	 * This getter makes the bean property name "choosen"; renaming the method renames the
	 * property.
	 */
	public boolean isChoosen() {
		return choosen;
	}
}
