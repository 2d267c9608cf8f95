package se.melritix.kss.ejb.entity.contactrelation.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;

/**
 * Local interface for the entity bean 'ContactRelation'.
 * 
 */
public interface ContactRelationLocal extends EJBLocalObject {

	/**
	 * @return crelContactIdMain
	 */
	public String getCrelContactIdMain();
	/**
	 * @param crelContactIdMain
	 */
	public void setCrelContactIdMain(String crelContactIdMain);
	/**
	 * @return crelRoleIdMain
	 */
	public String getCrelRoleIdMain();
	/**
	 * @param crelRoleIdMain
	 */
	public void setCrelRoleIdMain(String crelRoleIdMain);
	/**
	 * @return crelContactIdRelated
	 */
	public String getCrelContactIdRelated();
	/**
	 * @param crelContactIdRelated
	 */
	public void setCrelContactIdRelated(String crelContactIdRelated);
	/**
	 * @return crelRoleIdRelated
	 */
	public String getCrelRoleIdRelated();
	/**
	 * @param crelRoleIdRelated
	 */
	public void setCrelRoleIdRelated(String crelRoleIdRelated);
	/**
	 * @return crelRelationTypeId
	 */
	public String getCrelRelationTypeId();
	/**
	 * @param crelRelationTypeId
	 */
	public void setCrelRelationTypeId(String crelRelationTypeId);
	/**
	 * @return crelContactRelationId
	 */
	public String getCrelContactRelationId();
	/**
	 * @param crelContactRelationId
	 */
	public void setCrelContactRelationId(String crelContactRelationId);

	/**
	 * @return The contained Value Object
	 */
	public ContactRelationBeanData getData();

	/**
	 * Stores another Value Object in this bean.
	 *
	 * @param pData The relationbeandata
	 */
	public void setData(ContactRelationBeanData pData);
}
