package se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;

/**
 * Local interface for PreInstallationNotification.
 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean
 */
public interface PreInstallationNotificationLocal extends EJBLocalObject {
	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getAnnualConsumption
	 */
	public java.lang.String getAnnualConsumption();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getApartmentNo
	 */
	public java.lang.String getApartmentNo();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getBlock
	 */
	public java.lang.String getBlock();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getComplementaryInformation
	 */
	public java.lang.String getComplementaryInformation();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConcessionArea
	 */
	public java.lang.String getConcessionArea();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConnectionDate
	 */
	public java.lang.String getConnectionDate();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConsumerGroup
	 */
	public java.lang.String getConsumerGroup();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getCustomerId
	 */
	public java.lang.String getCustomerId();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getData
	 */
	public PreInstallationNotificationBeanData getData();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getFuse
	 */
	public java.lang.String getFuse();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getHeating
	 */
	public java.lang.String getHeating();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getHeatingOption
	 */
	public java.lang.String getHeatingOption();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getIllumination
	 */
	public java.lang.String getIllumination();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getInformation
	 */
	public java.lang.String getInformation();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getInstalledPower
	 */
	public java.lang.String getInstalledPower();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getLargestEngine
	 */
	public java.lang.String getLargestEngine();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getLetter
	 */
	public java.lang.String getLetter();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getMeterPlacement
	 */
	public java.lang.String getMeterPlacement();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getMeterboard
	 */
	public java.lang.String getMeterboard();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getNetwork
	 */
	public java.lang.String getNetwork();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getNoOfSubscription
	 */
	public java.lang.String getNoOfSubscription();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPhaseNo
	 */
	public java.lang.String getPhaseNo();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPlot
	 */
	public java.lang.String getPlot();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPostAddress
	 */
	public java.lang.String getPostAddress();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPostCode
	 */
	public java.lang.String getPostCode();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getServisOperation
	 */
	public java.lang.String getServisOperation();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStairs
	 */
	public java.lang.String getStairs();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStreet
	 */
	public java.lang.String getStreet();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStreetNo
	 */
	public java.lang.String getStreetNo();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getTotalEngine
	 */
	public java.lang.String getTotalEngine();

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setAnnualConsumption
	 */
	public void setAnnualConsumption(java.lang.String annualConsumption);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setApartmentNo
	 */
	public void setApartmentNo(java.lang.String apartmentNo);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setBlock
	 */
	public void setBlock(java.lang.String block);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setComplementaryInformation
	 */
	public void setComplementaryInformation(java.lang.String complementaryInformation);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConcessionArea
	 */
	public void setConcessionArea(java.lang.String concessionArea);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConnectionDate
	 */
	public void setConnectionDate(java.lang.String connectionDate);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConsumerGroup
	 */
	public void setConsumerGroup(java.lang.String consumerGroup);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setCustomerId
	 */
	public void setCustomerId(java.lang.String customerId);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setData
	 */
	public void setData(PreInstallationNotificationBeanData dataHolder);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setFuse
	 */
	public void setFuse(java.lang.String fuse);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setHeating
	 */
	public void setHeating(java.lang.String heating);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setHeatingOption
	 */
	public void setHeatingOption(java.lang.String heatingOption);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setIllumination
	 */
	public void setIllumination(java.lang.String illumination);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setInformation
	 */
	public void setInformation(java.lang.String information);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setInstalledPower
	 */
	public void setInstalledPower(java.lang.String installedPower);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setLargestEngine
	 */
	public void setLargestEngine(java.lang.String largestEngine);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setLetter
	 */
	public void setLetter(java.lang.String letter);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setMeterPlacement
	 */
	public void setMeterPlacement(java.lang.String meterPlacement);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setMeterboard
	 */
	public void setMeterboard(java.lang.String meterboard);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setNetwork
	 */
	public void setNetwork(java.lang.String network);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setNoOfSubscription
	 */
	public void setNoOfSubscription(java.lang.String noOfSubscription);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPhaseNo
	 */
	public void setPhaseNo(java.lang.String phaseNo);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPlot
	 */
	public void setPlot(java.lang.String plot);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPostAddress
	 */
	public void setPostAddress(java.lang.String postAddress);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPostCode
	 */
	public void setPostCode(java.lang.String postCode);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setServisOperation
	 */
	public void setServisOperation(java.lang.String servisOperation);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStairs
	 */
	public void setStairs(java.lang.String stairs);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStreet
	 */
	public void setStreet(java.lang.String street);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStreetNo
	 */
	public void setStreetNo(java.lang.String streetNo);

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setTotalEngine
	 */
	public void setTotalEngine(java.lang.String totalEngine);
}
