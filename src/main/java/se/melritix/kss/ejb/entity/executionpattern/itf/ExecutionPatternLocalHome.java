/*
 * Local home for the entity: it creates one from a value object and finds one either by its data
 * or by its primary key, with no RemoteException on any method.
 */
package se.melritix.kss.ejb.entity.executionpattern.itf;

public interface ExecutionPatternLocalHome extends javax.ejb.EJBLocalHome
{
    /**
     * These names differ from the remote home's names only by the Local suffix, so the local and
     * remote views are bound under separate names.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ExecutionPatternBeanLocal";
    public static final String JNDI_NAME="ejb/entity/executionpattern/ExecutionPatternLocal";

    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPatternLocal create( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData data )
        throws javax.ejb.CreateException;
    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPatternLocal findByData( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData data )
        throws javax.ejb.FinderException;
    public se.melritix.kss.ejb.entity.executionpattern.itf.ExecutionPatternLocal findByPrimaryKey( se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK primaryKey )
        throws javax.ejb.FinderException;
}
