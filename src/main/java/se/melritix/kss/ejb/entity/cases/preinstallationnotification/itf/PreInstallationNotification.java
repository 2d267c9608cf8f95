package se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;

/**
 * Remote interface for PreInstallationNotification.
 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean
 */
public interface PreInstallationNotification extends EJBObject {

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getAnnualConsumption
	 */
	public java.lang.String getAnnualConsumption()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getApartmentNo
	 */
	public java.lang.String getApartmentNo()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getBlock
	 */
	public java.lang.String getBlock()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getComplementaryInformation
	 */
	public java.lang.String getComplementaryInformation()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConcessionArea
	 */
	public java.lang.String getConcessionArea()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConnectionDate
	 */
	public java.lang.String getConnectionDate()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getConsumerGroup
	 */
	public java.lang.String getConsumerGroup()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getCustomerId
	 */
	public java.lang.String getCustomerId()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getData
	 */
	public PreInstallationNotificationBeanData getData()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getFuse
	 */
	public java.lang.String getFuse()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getHeating
	 */
	public java.lang.String getHeating()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getHeatingOption
	 */
	public java.lang.String getHeatingOption()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getIllumination
	 */
	public java.lang.String getIllumination()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getInformation
	 */
	public java.lang.String getInformation()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getInstalledPower
	 */
	public java.lang.String getInstalledPower()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getLargestEngine
	 */
	public java.lang.String getLargestEngine()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getLetter
	 */
	public java.lang.String getLetter()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getMeterPlacement
	 */
	public java.lang.String getMeterPlacement()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getMeterboard
	 */
	public java.lang.String getMeterboard()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getNetwork
	 */
	public java.lang.String getNetwork()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getNoOfSubscription
	 */
	public java.lang.String getNoOfSubscription()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPhaseNo
	 */
	public java.lang.String getPhaseNo()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPlot
	 */
	public java.lang.String getPlot()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPostAddress
	 */
	public java.lang.String getPostAddress()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getPostCode
	 */
	public java.lang.String getPostCode()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getServisOperation
	 */
	public java.lang.String getServisOperation()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStairs
	 */
	public java.lang.String getStairs()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStreet
	 */
	public java.lang.String getStreet()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getStreetNo
	 */
	public java.lang.String getStreetNo()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#getTotalEngine
	 */
	public java.lang.String getTotalEngine()
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setAnnualConsumption
	 */
	public void setAnnualConsumption(java.lang.String annualConsumption)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setApartmentNo
	 */
	public void setApartmentNo(java.lang.String apartmentNo)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setBlock
	 */
	public void setBlock(java.lang.String block)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setComplementaryInformation
	 */
	public void setComplementaryInformation(java.lang.String complementaryInformation)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConcessionArea
	 */
	public void setConcessionArea(java.lang.String concessionArea)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConnectionDate
	 */
	public void setConnectionDate(java.lang.String connectionDate)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setConsumerGroup
	 */
	public void setConsumerGroup(java.lang.String consumerGroup)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setCustomerId
	 */
	public void setCustomerId(java.lang.String customerId)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setData
	 */
	public void setData(PreInstallationNotificationBeanData dataHolder)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setFuse
	 */
	public void setFuse(java.lang.String fuse)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setHeating
	 */
	public void setHeating(java.lang.String heating)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setHeatingOption
	 */
	public void setHeatingOption(java.lang.String heatingOption)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setIllumination
	 */
	public void setIllumination(java.lang.String illumination)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setInformation
	 */
	public void setInformation(java.lang.String information)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setInstalledPower
	 */
	public void setInstalledPower(java.lang.String installedPower)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setLargestEngine
	 */
	public void setLargestEngine(java.lang.String largestEngine)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setLetter
	 */
	public void setLetter(java.lang.String letter)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setMeterPlacement
	 */
	public void setMeterPlacement(java.lang.String meterPlacement)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setMeterboard
	 */
	public void setMeterboard(java.lang.String meterboard)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setNetwork
	 */
	public void setNetwork(java.lang.String network)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setNoOfSubscription
	 */
	public void setNoOfSubscription(java.lang.String noOfSubscription)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPhaseNo
	 */
	public void setPhaseNo(java.lang.String phaseNo)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPlot
	 */
	public void setPlot(java.lang.String plot)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPostAddress
	 */
	public void setPostAddress(java.lang.String postAddress)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setPostCode
	 */
	public void setPostCode(java.lang.String postCode)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setServisOperation
	 */
	public void setServisOperation(java.lang.String servisOperation)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStairs
	 */
	public void setStairs(java.lang.String stairs)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStreet
	 */
	public void setStreet(java.lang.String street)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setStreetNo
	 */
	public void setStreetNo(java.lang.String streetNo)
		throws java.rmi.RemoteException;

	/**
	 * @see se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBean#setTotalEngine
	 */
	public void setTotalEngine(java.lang.String totalEngine)
		throws java.rmi.RemoteException;
}
