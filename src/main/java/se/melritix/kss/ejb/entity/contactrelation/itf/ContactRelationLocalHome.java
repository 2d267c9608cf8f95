package se.melritix.kss.ejb.entity.contactrelation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationPK;

/**
 * Local counterpart of ContactRelationHome: the same create and finder methods, without
 * RemoteException, returning ContactRelationLocal.
 */
public interface ContactRelationLocalHome extends EJBLocalHome {

	/** Name of JNDI entry used to look up a homes. */
	public static final String COMP_NAME = "java:comp/env/ejb/ContactRelationBeanLocal";
	/**
	 * Name of JNDI entry used to look up a homes when
	 * you cant look in the java:/comp/env.
	 */
	public static final String JNDI_NAME = "ejb/entity/contactrelation/ContactRelationLocal";

	/**
	 * Create method
	 */
	public ContactRelationLocal create(ContactRelationBeanData pData) throws CreateException;

	/**
	 * Find-metod
	 */
	public ContactRelationLocal findByPrimaryKey(ContactRelationPK pPK) throws FinderException;

    /**
	 * Finds the contactRelation with the specified data
	 */
    public ContactRelationLocal findByData(String pDataCrelContactIdMain,
                                     String pDataCrelRoleIdMain,
                                     String pDataCrelContactIdRelated,
                                     String pDataCrelRoleIdRelated) throws FinderException;
}
