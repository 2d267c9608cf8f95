/*
 * Remote home for the error report source entity: callers create a record from a bean data holder,
 * or find one by primary key or a collection by error id.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourcePK;

public interface ErrorReportSourceHome extends EJBHome
{
	
	/**
	 * Looked up under java:comp/env, so it resolves only through the calling component's ejb
	 * reference.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ErrorReportSourceBean";
	public static final String JNDI_NAME = "ejb/entity/errorreportsource/ErrorReportSource";

	public ErrorReportSource create(ErrorReportSourceBeanData o)
		throws RemoteException, CreateException;

    public Collection findByErrId(String errId)
    	throws RemoteException, FinderException;
    
	public ErrorReportSource findByPrimaryKey(ErrorReportSourcePK key)
		throws RemoteException, FinderException;
		
}
