package se.melritix.kss.ejb.entity.handlinggroup.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;

/**
 * Interface for the remote API of the HandlingGroupBean Entity Bean. Used by clients to obtain a stub.
 */
public interface HandlingGroup extends EJBObject{

	/**
	 * Returns the bean's fields as one value object; being a remote call, the result is
	 * serialized, so changes to it do not reach the bean until passed to setData.
	 */
	public HandlingGroupBeanData getData() throws    RemoteException;

	public String getCaseTypeId() throws    RemoteException;

	public String getDistrictId() throws    RemoteException;

	public String getHandlingGroupId() throws    RemoteException;

	/**
	 * Replaces the bean's fields from one holder in a single remote call instead of one call per
	 * field.
	 */
	public void setData( HandlingGroupBeanData dataHolder) throws    RemoteException;

	public void setCaseTypeId( String caseTypeId) throws    RemoteException;

	public void setDistrictId( String districtId) throws    RemoteException;

	public void setHandlingGroupId( String handlingGroupId) throws    RemoteException;

}
