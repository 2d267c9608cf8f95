package se.melritix.kss.ejb.entity.handlinggroup.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.handlinggroup.HandlingGroupBeanData;

/**
 * Interface for the local API of the HandlingGroupBean Entity Bean. Used by clients to obtain a stub.
 */
public interface HandlingGroupLocal extends EJBLocalObject{
	/**
	 * Local calls pass by reference, so the caller and the bean may share the returned holder.
	 */
	public HandlingGroupBeanData getData();

	public String getCaseTypeId();

	public String getDistrictId();

	public String getHandlingGroupId();

	public void setData( HandlingGroupBeanData dataHolder);

	public void setCaseTypeId( String caseTypeId);

	public void setDistrictId( String districtId);

	public void setHandlingGroupId( String handlingGroupId);
}
