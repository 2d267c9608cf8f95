package se.melritix.kss.ejb.entity.cases.casedamageditem.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;

/**
 * Remote inteface for Enterprise Bean: CaseDamagedItem
 */
public interface CaseDamagedItem extends EJBObject {

/**
 * Getter for property caseId.
 * @return String
 */
public java.lang.String getCaseId() throws RemoteException ;

/**
 * Getter for property claimedAmount.
 * @return String
 */
public java.lang.String getClaimedAmount() throws RemoteException ;

/**
 * Getter for property damageExtent.
 * @return String
 */
public java.lang.String getDamageExtent() throws RemoteException ;

/**
 * Getter for property damagedItemId.
 * @return String
 */
public java.lang.String getDamagedItemId() throws RemoteException ;

/**
 * Get method for commbean holder
 * @see CaseDamagedItemBeanData
 * @generated
 */
public CaseDamagedItemBeanData getData()
			throws RemoteException;

/**
 * Getter for property itemDescription.
 * @return String
 */
public java.lang.String getItemDescription() throws RemoteException ;

/**
 * Getter for property noOfItems.
 * @return String
 */
public java.lang.String getNoOfItems() throws RemoteException ;

/**
 * Getter for property purchasePrice.
 * @return String
 */
public java.lang.String getPurchasePrice() throws RemoteException ;

/**
 * Getter for property purchaseYear.
 * @return String
 */
public java.lang.String getPurchaseYear() throws RemoteException ;

/**
 * Setter for property caseId.
 * @param caseId The caseId to set
 */
public void setCaseId(java.lang.String caseId) throws RemoteException ;

/**
 * Setter for property claimedAmount.
 * @param claimedAmount The claimedAmount to set
 */
public void setClaimedAmount(java.lang.String claimedAmount)
			throws RemoteException;

/**
 * Setter for property damageExtent.
 * @param damageExtent The damageExtent to set
 */
public void setDamageExtent(java.lang.String damageExtent)
			throws RemoteException;

/**
 * Setter for property damagedItemId.
 * @param damagedItemId The damagedItemId to set
 */
public void setDamagedItemId(java.lang.String damagedItemId)
			throws RemoteException;

/**
 * Set method for commbean holder
 * @see CaseDamagedItemBeanData
 * @generated
 */
public void setData(CaseDamagedItemBeanData commdata)
			throws RemoteException;

/**
 * Setter for property itemDescription.
 * @param itemDescription The itemDescription to set
 */
public void setItemDescription(java.lang.String itemDescription)
			throws RemoteException;

/**
 * Setter for property noOfItems.
 * @param noOfItems The noOfItems to set
 */
public void setNoOfItems(java.lang.String noOfItems) throws RemoteException;

/**
 * Setter for property purchasePrice.
 * @param purchasePrice The purchasePrice to set
 */
public void setPurchasePrice(java.lang.String purchasePrice)
			throws RemoteException;

/**
 * Setter for property purchaseYear.
 * @param purchaseYear The purchaseYear to set
 */
public void setPurchaseYear(java.lang.String purchaseYear)
			throws RemoteException;

}
