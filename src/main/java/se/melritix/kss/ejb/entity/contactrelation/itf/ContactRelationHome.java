package se.melritix.kss.ejb.entity.contactrelation.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationPK;

/**
 * Remote home for ContactRelation; its calls may throw RemoteException on top of the EJB create
 * and finder exceptions.
 */
public interface ContactRelationHome extends EJBHome {

	/** Name of JNDI entry used to look up a homes. */
	public static final String COMP_NAME = "java:comp/env/ejb/ContactRelationBean";
	/**
	 * Name of JNDI entry used to look up a homes when
	 * you cant look in the java:/comp/env.
	 */
	public static final String JNDI_NAME = "ejb/entity/contactrelation/ContactRelation";

	/**
	 * Create method
	 */
	public ContactRelation create(ContactRelationBeanData pData) throws RemoteException, CreateException;

	/**
	 * Find-metod
	 */
	public ContactRelation findByPrimaryKey(ContactRelationPK pPK) throws RemoteException, FinderException;

    /**
	 * Finds the contactRelation with the specified data
	 */
    public ContactRelation findByData(String pDataCrelContactIdMain,
                                     String pDataCrelRoleIdMain,
                                     String pDataCrelContactIdRelated,
                                     String pDataCrelRoleIdRelated) throws RemoteException, FinderException;
}
