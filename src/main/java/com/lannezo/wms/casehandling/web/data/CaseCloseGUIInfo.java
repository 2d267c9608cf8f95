/*
 * Pairs one CaseBeanData with a closable flag. The no-argument constructor starts with a new empty
 * CaseBeanData and false, while the other constructor stores the given reference as is.
 */
package com.lannezo.wms.casehandling.web.data;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

public class CaseCloseGUIInfo implements Serializable {

	public CaseBeanData caseBeanData = new CaseBeanData();
	public boolean isClosable = false;

	public CaseCloseGUIInfo() {
	}

	public CaseCloseGUIInfo(CaseBeanData paCaseBeanData, boolean iaIsClosable) {
		caseBeanData = paCaseBeanData;
		isClosable = iaIsClosable;
	}

	public void setCaseBeanData(CaseBeanData paCaseBeanData) {
		caseBeanData = paCaseBeanData;		
	}

	public CaseBeanData getCaseBeanData() {
		return caseBeanData;
	}

	public void setIsClosable(boolean iaIsClosable) {
		isClosable = iaIsClosable;
	}

	/**
	 * The getter name makes the bean property isClosable.
	 */
	public boolean getIsClosable() {
		return isClosable;
	}


}
