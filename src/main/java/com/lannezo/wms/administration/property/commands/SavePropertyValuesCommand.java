/*
 * Sends one PropertyVO to PropertyManager.saveProperty with a GUI flag and a priority, on the
 * connection the base class supplies. The three setters must be called before execution.
 */
package com.lannezo.wms.administration.property.commands;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.data.PropertyVO;
import com.lannezo.wms.command.PropertyConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

public class SavePropertyValuesCommand extends PropertyConnectionCommandBase  implements Serializable{

	protected PropertyVO propertyVO;
	protected boolean fromGUI = false;
	/**
	 * Defaults to 0 when setPropertyPrio is not called.
	 */
	protected int propertyPrio;
	

	public SavePropertyValuesCommand() {
		super();
	}
	
	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		try{
			PropertyManager.getInstance().saveProperty(propertyVO, fromGUI, propertyPrio, conn);
		}catch(ApplicationException e){
			// The transaction is marked for rollback before the exception is rethrown, so nothing
			// written so far in it is committed.
			ctx.setRollbackOnly();
			throw e;
		}
	}
	
	public void setPropertyVO(PropertyVO propertyVO) {
		this.propertyVO = propertyVO;
	}

	public void setFromGUI(boolean fromGUI) {
		this.fromGUI = fromGUI;
	}
	
	public void setPropertyPrio(int propertyPrio) {
		this.propertyPrio = propertyPrio;
	}
}
