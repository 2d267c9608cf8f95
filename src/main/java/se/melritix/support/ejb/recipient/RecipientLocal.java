/*
 * Local view of a recipient entity, as returned by RecipientHomeLocal.
 * RecipientServicesBean.saveRecipient finds the entity by sign and then passes a whole
 * RecipientBeanData to setData, while removeRecipient calls remove() on it.
 */
package se.melritix.support.ejb.recipient;

import javax.ejb.EJBLocalObject;

/**
 * This is the Local interface for RecipientBean.
 * 
 */
 
public interface RecipientLocal extends EJBLocalObject
{
	public RecipientBeanData getData();
  public String getSign();
  public String getFirstName();
  public String getLastName();
  public String getCompany();
  public String getEmail();

	public void setData(RecipientBeanData data);
  public void setFirstName(String firstName);
  public void setCompany(String company);
  public void setLastName(String lastName);
  public void setEmail(String email);
}
