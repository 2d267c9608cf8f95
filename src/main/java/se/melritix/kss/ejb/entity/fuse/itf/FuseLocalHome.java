/*
 * Local home of the fuse entity bean. It creates an entity from a FuseBeanData or finds one by
 * data or primary key, and throws only CreateException or FinderException.
 */
package se.melritix.kss.ejb.entity.fuse.itf;

import javax.ejb.EJBLocalHome;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;

public interface FuseLocalHome
	extends EJBLocalHome {
	public static final String COMP_NAME =
		"java:comp/env/ejb/FuseBeanLocal";
	public static final String JNDI_NAME =
		"ejb/entity/fuse/FuseLocal";

	public FuseLocal create(FuseBeanData data) throws javax.ejb.CreateException;

	public FuseLocal findByData(FuseBeanData data)
		throws javax.ejb.FinderException;

	public FuseLocal findByPrimaryKey(FusePK pk)
		throws javax.ejb.FinderException;

}
