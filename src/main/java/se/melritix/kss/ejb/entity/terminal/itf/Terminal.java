/*
 * Declares the remote client view of a terminal entity: per-attribute getters and setters plus a
 * bulk exchange through TerminalBeanData, each call able to fail with RemoteException. Every
 * attribute, including counts, dates and the purchase price, travels as a String, so any parsing
 * or validation happens outside this interface. The terminal id has a getter but no setter, so
 * remote clients can read it but cannot change it through this view.
 */
package se.melritix.kss.ejb.entity.terminal.itf;

import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;

/**
 * Remote interface for Enterprise Bean: Terminal
 */
public interface Terminal extends javax.ejb.EJBObject {

	/**
	 * Read-only here: this interface declares no setter for the terminal id.
	 */
	public String getTTerminalId() throws java.rmi.RemoteException;
	public String getTProgVersion() throws java.rmi.RemoteException;
	public void setTProgVersion(String tProgVersion) throws java.rmi.RemoteException;
	public String getTManufactureDate() throws java.rmi.RemoteException;
	public void setTManufactureDate(String tManufactureDate) throws java.rmi.RemoteException;
	public String getTManufId() throws java.rmi.RemoteException;
	public void setTManufId(String tManufId) throws java.rmi.RemoteException;
	public String getTFactoryId() throws java.rmi.RemoteException;
	public void setTFactoryId(String tFactoryId) throws java.rmi.RemoteException;
	public String getTGroupId() throws java.rmi.RemoteException;
	public void setTGroupId(String tGroupId) throws java.rmi.RemoteException;
	public String getTStartDate() throws java.rmi.RemoteException;
	public void setTStartDate(String tStartDate) throws java.rmi.RemoteException;
	public String getTEndDate() throws java.rmi.RemoteException;
	public void setTEndDate(String tEndDate) throws java.rmi.RemoteException;
	/**
	 * Input and output counts are String values too, so a caller doing arithmetic must parse them
	 * and handle non-numeric text.
	 */
	public String getTNoOfInputs() throws java.rmi.RemoteException;
	public void setTNoOfInputs(String tNoOfInputs) throws java.rmi.RemoteException;
	public String getTNoOfOutputs() throws java.rmi.RemoteException;
	public void setTNoOfOutputs(String tNoOfOutputs) throws java.rmi.RemoteException;
	public String getTTransfSubstation() throws java.rmi.RemoteException;
	public void setTTransfSubstation(String tTransfSubstation) throws java.rmi.RemoteException;
	public String getTPurchasePrice() throws java.rmi.RemoteException;
	public void setTPurchasePrice(String tPurchasePrice) throws java.rmi.RemoteException;
	public String getTBatteryChange() throws java.rmi.RemoteException;
	public void setTBatteryChange(String tBatteryChange) throws java.rmi.RemoteException;
	public String getTNextBatteryChange() throws java.rmi.RemoteException;
	public void setTNextBatteryChange(String tNextBatteryChange) throws java.rmi.RemoteException;
	public String getTSuperCondensator() throws java.rmi.RemoteException;
	public void setTSuperCondensator(String tSuperCondensator) throws java.rmi.RemoteException;
	public String getTTelephoneNo() throws java.rmi.RemoteException;
	public void setTTelephoneNo(String tTelephoneNo) throws java.rmi.RemoteException;
	public String getTPhoneSubscriptionOwner() throws java.rmi.RemoteException;
	public void setTPhoneSubscriptionOwner(String tPhoneSubscriptionOwner) throws java.rmi.RemoteException;
	public String getTStatus() throws java.rmi.RemoteException;
	public void setTStatus(String tStatus) throws java.rmi.RemoteException;
	/**
	 * Bulk update that passes the attributes in one holder object, one remote call in place of
	 * many setter calls.
	 */
	public void setData(TerminalBeanData dataHolder) throws java.rmi.RemoteException;
	/**
	 * Bulk read counterpart of setData, returning the attributes as one TerminalBeanData in a
	 * single remote call.
	 */
	public TerminalBeanData getData() throws java.rmi.RemoteException;
}
