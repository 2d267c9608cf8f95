/*
 * A serializable holder for the data passed to the supplier operations: installation, customer and
 * actor beans, plus a new and an original CaseInstallationInfoData. It only has getters and
 * setters and does no checks or copying. All five fields start null and the constructor sets none
 * of them, so a fresh instance carries no data at all. connectSupplier relies on this when it
 * passes an empty instance as the old supplier. The fields are protected, so subclasses can read
 * them directly.
 */
package com.lannezo.wms.integration.mdms.data;

import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

public class SupplierInfoComposite implements Serializable {
	
	protected InstallationBeanData installationBeanData = null;
	
	/**
	 * Kept apart from origInstallationInfoData; this class never compares the two or copies
	 * between them.
	 */
	protected CaseInstallationInfoData newInstallationInfoData = null;
	
	protected CaseInstallationInfoData origInstallationInfoData = null;
	
	protected InstCustomerBeanData instCustomerBeanData = null;
	
	protected InstActorBeanData instActorBeanData = null;
	
	/**
	 * Leaves all five references null until the setters are called.
	 */
	public SupplierInfoComposite() {
		super();
	}
	/**
	 * @param instActorBeanData the instActorBeanData to set
	 */
	public void setInstActorBeanData(InstActorBeanData instActorBeanData) {
		this.instActorBeanData = instActorBeanData;
	}
	
	/**
	 * @param installationBeanData the installationBeanData to set
	 */
	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
	}
	/**
	 * @param instCustomerBeanData the instCustomerBeanData to set
	 */
	public void setInstCustomerBeanData(InstCustomerBeanData instCustomerBeanData) {
		this.instCustomerBeanData = instCustomerBeanData;
	}
	/**
	 * @return the instActorBeanData
	 */
	public InstActorBeanData getInstActorBeanData() {
		return instActorBeanData;
	}
	/**
	 * @return the installationBeanData
	 */
	public InstallationBeanData getInstallationBeanData() {
		return installationBeanData;
	}
	/**
	 * @return the instCustomerBeanData
	 */
	public InstCustomerBeanData getInstCustomerBeanData() {
		return instCustomerBeanData;
	}
	/**
	 * @return the newInstallationInfoData
	 */
	public CaseInstallationInfoData getNewInstallationInfoData() {
		return newInstallationInfoData;
	}
	/**
	 * @param newInstallationInfoData the newInstallationInfoData to set
	 */
	public void setNewInstallationInfoData(CaseInstallationInfoData newInstallationInfoData) {
		this.newInstallationInfoData = newInstallationInfoData;
	}
	/**
	 * @return the origInstallationInfoData
	 */
	public CaseInstallationInfoData getOrigInstallationInfoData() {
		return origInstallationInfoData;
	}
	/**
	 * @param origInstallationInfoData the origInstallationInfoData to set
	 */
	public void setOrigInstallationInfoData(CaseInstallationInfoData origInstallationInfoData) {
		this.origInstallationInfoData = origInstallationInfoData;
	}
}
