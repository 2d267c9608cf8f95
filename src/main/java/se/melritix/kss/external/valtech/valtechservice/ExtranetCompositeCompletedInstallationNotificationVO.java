package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;

/**
 * Bundles a case, its customer and several entity data objects for one completed installation
 * notification; every part is null until set.
 */
public class ExtranetCompositeCompletedInstallationNotificationVO implements Serializable {

	private ExtranetCaseVO caseVO = null;
	
	private ExtranetCustomerVO customer = null;
		
	private ConServisBeanData conServisBeanData = null;
	
	private InstallationBeanData installationBeanData = null;
	
	/**
	 * The field name says product but it holds tariff data; the accessors use the tariff name, so
	 * keep both in step when renaming.
	 */
	private InstTariffBeanData instProductBeanData = null;
	
	private ServisBeanData servisBeanData = null;
	
	private CaseInstallationBeanData caseInstallationBeanData = null;
	
	/**
	 * @return Returns the customer.
	 */
	public ExtranetCustomerVO getCustomer() {
		return customer;
	}
	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(ExtranetCustomerVO customer) {
		this.customer = customer;
	}
	/**
	 * @return Returns the conServisBeanData.
	 */
	public ConServisBeanData getConServisBeanData() {
		return conServisBeanData;
	}
	/**
	 * @param conServisBeanData The conServisBeanData to set.
	 */
	public void setConServisBeanData(ConServisBeanData conServisBeanData) {
		this.conServisBeanData = conServisBeanData;
	}
	/**
	 * @return Returns the caseVO.
	 */
	public ExtranetCaseVO getCaseVO() {
		return caseVO;
	}
	/**
	 * @param caseVO The caseVO to set.
	 */
	public void setCaseVO(ExtranetCaseVO caseVO) {
		this.caseVO = caseVO;
	}
	/**
	 * @return Returns the installationBeanData.
	 */
	public InstallationBeanData getInstallationBeanData() {
		return installationBeanData;
	}
	/**
	 * @param installationBeanData The installationBeanData to set.
	 */
	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
	}
	/**
	 * @return Returns the instProductBeanData.
	 */
	public InstTariffBeanData getInstTariffBeanData() {
		return instProductBeanData;
	}
	/**
	 * @param instProductBeanData The instProductBeanData to set.
	 */
	public void setInstTariffBeanData(InstTariffBeanData instProductBeanData) {
		this.instProductBeanData = instProductBeanData;
	}
	/**
	 * @return Returns the servisBeanData.
	 */
	public ServisBeanData getServisBeanData() {
		return servisBeanData;
	}
	/**
	 * @param servisBeanData The servisBeanData to set.
	 */
	public void setServisBeanData(ServisBeanData servisBeanData) {
		this.servisBeanData = servisBeanData;
	}
	/**
	 * @return Returns the caseInstallationBeanData.
	 */
	public CaseInstallationBeanData getCaseInstallationBeanData() {
		return caseInstallationBeanData;
	}
	/**
	 * @param caseInstallationBeanData The caseInstallationBeanData to set.
	 */
	public void setCaseInstallationBeanData(CaseInstallationBeanData caseInstallationBeanData) {
		this.caseInstallationBeanData = caseInstallationBeanData;
	}
}
