/*
 * Holds annual consumption figures for one installation: its network, its maximum effect with the
 * date that maximum occurred, and a registration date, all read and written through plain
 * accessors.
 */
package com.norlelor.wms.core.model.meter;

public class AnnualConsumptionData {

	private Long installationId;
	private String network;
	/**
	 * Boxed Double, so an unset maximum effect reads as null, not zero.
	 */
	private Double maxEffect;
	private java.util.Date maxEffectDate;
	private java.util.Date registrationDate;

	public Long getInstallationId() {
		return this.installationId;
	}

	public void setInstallationId(Long installationId) {
		this.installationId = installationId;
	}

	public String getNetwork() {
		return this.network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public Double getMaxEffect() {
		return this.maxEffect;
	}

	public void setMaxEffect(Double maxEffect) {
		this.maxEffect = maxEffect;
	}

	/**
	 * Hands out the stored Date reference itself, so a caller changing it changes this object too.
	 */
	public java.util.Date getMaxEffectDate() {
		return this.maxEffectDate;
	}

	public void setMaxEffectDate(java.util.Date maxEffectDate) {
		this.maxEffectDate = maxEffectDate;
	}

	public java.util.Date getRegistrationDate() {
		return this.registrationDate;
	}

	public void setRegistrationDate(java.util.Date registrationDate) {
		this.registrationDate = registrationDate;
	}
}
