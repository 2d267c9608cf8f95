package com.lannezo.wms.customer.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;

/**
 * Reads the user data (name, company, phone numbers and e-mail) of the user with the given user
 * name. The values are empty strings if there is no such user.
 */
public class ShowUserDataCommand extends WMSEJBCommandBase implements Serializable {

	private String userName;

	private AcsUserBeanData userData;

	protected void validateBeforeExecute() throws ApplicationException {
		// A null, empty or whitespace-only user name is rejected with a ParameterException.
		if (userName == null || userName.trim().length() == 0) {
			throw new ParameterException("Anv\u00e4ndarnamn saknas");
		}
	}

	protected void myExecute() throws ApplicationException {
		// The search criteria carry only the user name.
		AcsUserBeanData searchCriteria = new AcsUserBeanData();
		searchCriteria.setUserName(userName);
		userData = getAcsUserServices().getAcsUserByUserName(searchCriteria);
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		// Before execution, or when the lookup returned null, every getter gives an empty string.
		// For a found user, the bean's values are returned as they are, null included.
		return userData != null ? userData.getUserId() : "";
	}

	public String getFirstName() {
		return userData != null ? userData.getFirstName() : "";
	}

	public String getLastName() {
		return userData != null ? userData.getLastName() : "";
	}

	public String getCompanyName() {
		return userData != null ? userData.getCompany() : "";
	}

	public String getWorkPhone() {
		return userData != null ? userData.getWorkPhone() : "";
	}

	public String getCellPhone() {
		return userData != null ? userData.getCellPhone() : "";
	}

	public String getEmail() {
		return userData != null ? userData.getEmail() : "";
	}
}
