/*
 * Remote home for the execution pattern entity: it creates a pattern from a value object and finds
 * one either by its data or by its primary key.
 */
package se.melritix.kss.ejb.entity.executionpattern.itf;

public interface ExecutionPatternHome extends javax.ejb.EJBHome
{
    /**
     * COMP_NAME is the lookup name in the component environment; JNDI_NAME is the global binding
     * name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ExecutionPatternBean";
    public static final String JNDI_NAME="ejb/entity/executionpattern/ExecutionPattern";

    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPattern create( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData data )
        throws java.rmi.RemoteException, javax.ejb.CreateException;
    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPattern findByData( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData data )
        throws java.rmi.RemoteException, javax.ejb.FinderException;
    /**
     * The key holds the application id and the start date.
     */
    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPattern findByPrimaryKey( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK primaryKey )
        throws java.rmi.RemoteException, javax.ejb.FinderException;
}
