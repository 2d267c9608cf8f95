package com.lannezo.wms.command.util;

import java.io.Serializable;

/**
 * A setter of a command class: the property name (the setter name without "set"), its parameter
 * type and the value to set.
 */
public class CommandSetterData implements Serializable {

	private String name;
	private Class type;
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String toString() {
		// With name "Param1", type String and value "x" this gives "Param1(java.lang.String)=x". A
		// null type gives "Param1()=x".
		return name + "(" + (type != null ? type.getName() : "") + ")=" + value;
	}
}
