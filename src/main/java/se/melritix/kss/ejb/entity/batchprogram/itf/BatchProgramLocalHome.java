/*
 * Local home that finds batch program entities by primary key or by data value, and creates one
 * from a BatchProgramBeanData, with no remote exceptions.
 */
package se.melritix.kss.ejb.entity.batchprogram.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;

public interface BatchProgramLocalHome extends EJBLocalHome {
    
    /**
     * These names differ from the remote home's names, so the local home and the remote home are
     * looked up separately.
     */
    static final String COMP_NAME = "java:comp/env/ejb/BatchProgramBeanLocal";
    static final String JNDI_NAME = "ejb/entity/batchprogram/BatchProgramLocal";
    
    public BatchProgramLocal findByPrimaryKey( BatchProgramPK primaryKey )  throws FinderException;
    
    public BatchProgramLocal findByData( BatchProgramBeanData data )  throws FinderException;
    
    public BatchProgramLocal create( BatchProgramBeanData data ) throws CreateException;
    
}
