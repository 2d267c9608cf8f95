package com.lannezo.wms.installationchanges.web.action;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;

/**
 * Serializable holder pairing a servis bean with a main connection case. alreadyExisting starts as
 * an empty string, not null.
 */
public class CompositeConnectionServisVO extends KSSSerializer implements Serializable{
	protected ServisBeanData servisBean;
	protected MainConnectionCase mainConnectionCase;
	protected String alreadyExisting="";

	/**
	 * @return Returns the servisBean.
	 */
	public ServisBeanData getServisBean() {
		return servisBean;
	}
	/**
	 * @param servisBean The servisBean to set.
	 */
	public void setServisBean(ServisBeanData servisBean) {
		this.servisBean = servisBean;
	}
	/**
	 * @return Returns the mainConnectionCase.
	 */
	public MainConnectionCase getMainConnectionCase() {
		return mainConnectionCase;
	}
	/**
	 * @param mainConnectionCase The mainConnectionCase to set.
	 */
	public void setMainConnectionCase(MainConnectionCase mainConnectionCase) {
		this.mainConnectionCase = mainConnectionCase;
	}
	/**
	 * @return Returns the alreadyExisting.
	 */
	public String getAlreadyExisting() {
		return alreadyExisting;
	}
	/**
	 * @param alreadyExisting The alreadyExisting to set.
	 */
	public void setAlreadyExisting(String alreadyExisting) {
		this.alreadyExisting = alreadyExisting;
	}
}
