/*
 * Holds the data gathered about one delivery site: the installation and servis records, the
 * composite customer, and plain strings for municipality name, meter number, product code and
 * property number. Each field starts null and changes only through its setter. Nothing is
 * validated or derived, and toString gives a one-line summary.
 */
package com.norlelor.wms.ext.model;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public class DeliverySiteDetailedInfo implements Serializable {

	private String municipalityName;
	private InstallationBeanData installationBeanData;
	private ServisBeanData servisBeanData;
	/**
	 * Only its customer bean data is read here, in toString, for the org number.
	 */
	private CompositeCustomerVO compositeCustomerVO;
	private String meterNumber;
	private String productCode;
	private String propertyNo;

	public InstallationBeanData getInstallationBeanData() {
		return installationBeanData;
	}

	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
	}

	public ServisBeanData getServisBeanData() {
		return servisBeanData;
	}

	public void setServisBeanData(ServisBeanData servisBeanData) {
		this.servisBeanData = servisBeanData;
	}

	public CompositeCustomerVO getCompositeCustomerVO() {
		return compositeCustomerVO;
	}

	public void setCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) {
		this.compositeCustomerVO = compositeCustomerVO;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getMunicipalityName() {
		return municipalityName;
	}

	public void setMunicipalityName(String municipalityName) {
		this.municipalityName = municipalityName;
	}

	public String getPropertyNo() {
		return propertyNo;
	}

	public void setPropertyNo(String propertyNo) {
		this.propertyNo = propertyNo;
	}

	@Override
	public String toString() {
		// Builds a null-safe summary. Each nested object is dereferenced only when present, and
		// the org number also needs getCustomerBeanData() to be non-null. Any missing piece or
		// unset string prints as the text "null", so an empty instance gives "Installation: null,
		// Servis: null, Customer org. number: null, ...".
		return "Installation: " + (installationBeanData != null ? installationBeanData.getIInstallationId() : null) +
			   ", Servis: " + (servisBeanData != null ? servisBeanData.getSServisNo() : null) +
			   ", Customer org. number: " + (compositeCustomerVO != null && compositeCustomerVO.getCustomerBeanData() != null ? compositeCustomerVO.getCustomerBeanData().getCOrgNo() : null) +
			   ", Meter number: " + meterNumber +
			   ", Product code: " + productCode +
			   ", Property no: " + propertyNo;
	}
}
