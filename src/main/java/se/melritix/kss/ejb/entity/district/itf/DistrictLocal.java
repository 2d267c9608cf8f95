package se.melritix.kss.ejb.entity.district.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.district.DistrictBeanData;

/**
 * Local view of the district entity: a district with its name, region and county.
 */
public interface DistrictLocal extends EJBLocalObject {

	/**
	 * The district is read and written as one DistrictBeanData, never field by field.
	 */
	public DistrictBeanData getData();

	public void setData(DistrictBeanData data);
}
