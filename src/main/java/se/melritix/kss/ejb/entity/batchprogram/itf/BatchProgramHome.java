/*
 * Remote home that finds batch program entities, either by a BatchProgramPK keyed on appId or by a
 * BatchProgramBeanData value, and creates them from such a value.
 */
package se.melritix.kss.ejb.entity.batchprogram.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;

public interface BatchProgramHome extends EJBHome {
    
    /**
     * COMP_NAME is the component-environment reference name and JNDI_NAME the global name under
     * which this home is looked up.
     */
    static final String COMP_NAME = "java:comp/env/ejb/BatchProgramBean";
    static final String JNDI_NAME = "ejb/entity/batchprogram/BatchProgram";
    
    public BatchProgram findByPrimaryKey( BatchProgramPK primaryKey )  throws RemoteException, FinderException;
    
    public BatchProgram findByData( BatchProgramBeanData data )  throws RemoteException, FinderException;
    
    public BatchProgram create( BatchProgramBeanData data ) throws RemoteException, CreateException;
    
}
