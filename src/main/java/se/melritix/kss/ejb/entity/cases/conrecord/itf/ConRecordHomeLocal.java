package se.melritix.kss.ejb.entity.cases.conrecord.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;

/**
* Local home interface for the Record Bean. 
* 
*/
public interface ConRecordHomeLocal extends EJBLocalHome
{
    /**
    * The JNDI name
    */     
    public static final String JNDI_NAME = "ejb/entity/conrecord/ConRecordLocal";  
    /**
     * Local view, reachable only inside the same container; it is distinct from the remote home's
     * "ejb/ConRecordBean" reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ConRecordBeanLocal";    
    
    /** 
    * Creates a new record
    *
    * @param crbd Records attributes
    * @return ConRecordLocal   Returns the local object
    * @exception CreateException
    */
    public ConRecordLocal create(ConRecordBeanData crbd)
    	throws CreateException;
    
    /**
    * Finds a local record by its PK.
    *
    * @param		pk		the primary key value
    * @return ConRecordLocal 	the Record instance, in this case a PK and a transient ref
    * to the underlying data
    */
    public ConRecordLocal findByPrimaryKey(ConRecordPK pk)
         throws FinderException;

          
  }
