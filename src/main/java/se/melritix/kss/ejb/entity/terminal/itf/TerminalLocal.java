/*
 * Declares the in-process view of a terminal entity, with the same String attributes and bulk
 * TerminalBeanData exchange as the remote Terminal interface but no RemoteException. Callers in
 * the same container therefore skip remote-call overhead and remote error handling.
 */
package se.melritix.kss.ejb.entity.terminal.itf;

import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;

/**
 * Local interface for Enterprise Bean: Terminal
 */
public interface TerminalLocal extends javax.ejb.EJBLocalObject {

	/**
	 * Getter only: this interface offers no way to change the terminal id.
	 */
	public String getTTerminalId();

	public String getTProgVersion();
	public void setTProgVersion(String tProgVersion);

	public String getTManufactureDate();
	public void setTManufactureDate(String tManufactureDate);

	public String getTManufId();
	public void setTManufId(String tManufId);

	public String getTFactoryId();
	public void setTFactoryId(String tFactoryId);

	public String getTGroupId();
	public void setTGroupId(String tGroupId);

	public String getTStartDate();
	public void setTStartDate(String tStartDate);

	public String getTEndDate();
	public void setTEndDate(String tEndDate);

	/**
	 * Counts are carried as String values and must be parsed by a caller that computes with them.
	 */
	public String getTNoOfInputs();
	public void setTNoOfInputs(String tNoOfInputs);

	public String getTNoOfOutputs();
	public void setTNoOfOutputs(String tNoOfOutputs);

	public String getTTransfSubstation();
	public void setTTransfSubstation(String tTransfSubstation);

	public String getTPurchasePrice();
	public void setTPurchasePrice(String tPurchasePrice);

	public String getTBatteryChange();
	public void setTBatteryChange(String tBatteryChange);

	public String getTNextBatteryChange();
	public void setTNextBatteryChange(String tNextBatteryChange);

	public String getTSuperCondensator();
	public void setTSuperCondensator(String tSuperCondensator);

	public String getTTelephoneNo();
	public void setTTelephoneNo(String tTelephoneNo);

	public String getTPhoneSubscriptionOwner();
	public void setTPhoneSubscriptionOwner(String tPhoneSubscriptionOwner);

	public String getTStatus();
	public void setTStatus(String tStatus);

	/**
	 * setData and getData move all attributes in one call through a TerminalInputBeanData-style
	 * holder, here TerminalBeanData.
	 */
	public void setData(TerminalBeanData dataHolder);
	public TerminalBeanData getData();

}
