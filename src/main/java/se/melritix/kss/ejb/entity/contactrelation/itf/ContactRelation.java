package se.melritix.kss.ejb.entity.contactrelation.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;

/**
 * Remote interface for the entity bean 'ContactRelation'.
 * 
 */
public interface ContactRelation extends EJBObject {

	/**
	 * @return crelContactIdMain
	 */
	public String getCrelContactIdMain() throws RemoteException;
	/**
	 * @param crelContactIdMain
	 */
	public void setCrelContactIdMain(String crelContactIdMain) throws RemoteException;
	/**
	 * @return crelRoleIdMain
	 */
	public String getCrelRoleIdMain() throws RemoteException;
	/**
	 * @param crelRoleIdMain
	 */
	public void setCrelRoleIdMain(String crelRoleIdMain) throws RemoteException;
	/**
	 * @return crelContactIdRelated
	 */
	public String getCrelContactIdRelated() throws RemoteException;
	/**
	 * @param crelContactIdRelated
	 */
	public void setCrelContactIdRelated(String crelContactIdRelated) throws RemoteException;
	/**
	 * @return crelRoleIdRelated
	 */
	public String getCrelRoleIdRelated() throws RemoteException;
	/**
	 * @param crelRoleIdRelated
	 */
	public void setCrelRoleIdRelated(String crelRoleIdRelated) throws RemoteException;
	/**
	 * @return crelRelationTypeId
	 */
	public String getCrelRelationTypeId() throws RemoteException;
	/**
	 * @param crelRelationTypeId
	 */
	public void setCrelRelationTypeId(String crelRelationTypeId) throws RemoteException;
	/**
	 * @return crelContactRelationId
	 */
	public String getCrelContactRelationId() throws RemoteException;
	/**
	 * @param crelContactRelationId
	 */
	public void setCrelContactRelationId(String crelContactRelationId) throws RemoteException;

	/**
	 * @return The contained Value Object
	 */
	public ContactRelationBeanData getData() throws RemoteException;

	/**
	 * Stores another Value Object in this bean.
	 *
	 * @param pData The relationbeandata
	 */
	public void setData(ContactRelationBeanData pData) throws RemoteException;
}
