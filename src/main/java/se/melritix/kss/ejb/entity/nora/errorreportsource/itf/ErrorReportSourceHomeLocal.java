/*
 * Local counterpart of the remote home, for callers in the same container: same create and
 * finders, returning local interfaces and declaring no RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourcePK;

public interface ErrorReportSourceHomeLocal extends EJBLocalHome
{
	
	public static final String COMP_NAME = "java:comp/env/ejb/ErrorReportSourceBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/errorreportsource/ErrorReportSourceLocal";

	public ErrorReportSourceLocal create(ErrorReportSourceBeanData o)
		throws CreateException;

    /**
     * Returns a Collection rather than a single object, so one error id may yield several records
     * or an empty result.
     */
    public Collection findByErrId(String errId)
    	throws FinderException;
    
	public ErrorReportSourceLocal findByPrimaryKey(ErrorReportSourcePK key)
		throws FinderException;
		
}
