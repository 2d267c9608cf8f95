package se.melritix.kss.ejb.entity.district.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.district.DistrictPK;

/**
 * Local home of the district entity (DistrictBean), for callers in the same container.
 */
public interface DistrictLocalHome extends EJBLocalHome {

	/**
	 * Valid only inside components that declare this reference in their own environment.
	 */
	public static final String COMP_NAME =
		"java:comp/env/ejb/DistrictBeanLocal";
	/**
	 * Global name of the same local home, for lookups made outside java:comp/env.
	 */
	public static final String JNDI_NAME =
		"ejb/entity/district/DistrictLocal";

	public DistrictLocal create(DistrictBeanData data) throws CreateException;

	public DistrictLocal findByPrimaryKey(DistrictPK pk) throws FinderException;
}
