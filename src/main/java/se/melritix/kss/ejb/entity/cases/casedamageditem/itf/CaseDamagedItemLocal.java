/*
 * Local view of the damaged item entity bean, with the same accessors as the remote
 * CaseDamagedItem but without RemoteException. Each value can be read or set one at a time, or
 * passed as one CaseDamagedItemBeanData holder through getData and setData. All values are
 * strings, including amounts, counts and years.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;

/**
 * Local interface for Enterprise Bean: CaseDamagedItemBeanLocal
 */
public interface CaseDamagedItemLocal extends EJBLocalObject {
	public java.lang.String getCaseId();

	public java.lang.String getClaimedAmount();

	public java.lang.String getDamageExtent();

	public java.lang.String getDamagedItemId();

	public CaseDamagedItemBeanData getData();

	public java.lang.String getItemDescription();

	public java.lang.String getNoOfItems();

	public java.lang.String getPurchasePrice();

	public java.lang.String getPurchaseYear();

	public void setCaseId(java.lang.String caseId);

	public void setClaimedAmount(java.lang.String claimedAmount);

	public void setDamageExtent(java.lang.String damageExtent);

	public void setDamagedItemId(java.lang.String damagedItemId);

	public void setData(CaseDamagedItemBeanData commdata);

	public void setItemDescription(java.lang.String itemDescription);

	public void setNoOfItems(java.lang.String noOfItems);

	public void setPurchasePrice(java.lang.String purchasePrice);

	public void setPurchaseYear(java.lang.String purchaseYear);
}
