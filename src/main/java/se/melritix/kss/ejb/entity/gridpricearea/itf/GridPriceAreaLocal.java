package se.melritix.kss.ejb.entity.gridpricearea.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;

/**
 * Interface GridPriceArea
 * This is a local interface which is implemented by the peristant
 * class, defining all the setter/getter methods for accessing the persistent
 * attributes.
 */

public interface GridPriceAreaLocal extends EJBLocalObject {

	// Get and set methods for the primary key fields

	public String getGpaGridPriceAreaId();
	
	/**
	 * This is the local view, so calls stay in-process and throw no RemoteException. This setter
	 * changes a primary key field.
	 */
	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId);
	
	public String getGpaGridPriceAreaCode();
	
	public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode);
	
	public String getGpaGridPriceAreaName();
	
	public void setGpaGridPriceAreaName(String gpaGridPriceAreaName);
	
	/**
	 * The dates are plain strings here as in the remote view, with no format enforced by the
	 * interface.
	 */
	public String getGpaStartDate();
	
	public void setGpaStartDate(String gpaStartDate);
	
	public String getGpaEndDate();
	
	public void setGpaEndDate(String gpaEndDate);

	/**
	 * Gets all the GridPriceAreaBeanData holded by the persistant class.
	 */
	public GridPriceAreaBeanData getData();

	/**
	 * Sets all the GridPriceAreaBeanData of this Object.
	 * 
	 */
	public void setData(GridPriceAreaBeanData beanData);

}
