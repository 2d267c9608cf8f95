/*
 * Serializable holder for one address record: external XML id, network, installation id, street,
 * postal code and town. Every field starts as an empty string. Each setter stores its argument as
 * given, with no trimming or checks, so a getter returns null only after null was set.
 */
package se.melritix.kss.ejb.service.elvira;

import java.io.Serializable;

/**
 * Holds Elvira address data with setters and getters.
 */
public class ElviraAddressBean implements Serializable{

	// elvira address data
	private String ext_id = "";			// Xml id
	private String network = "";		// Network
	private String installation_id = "";	// Installation Id
	/**
	 * Kept in the same spelling as the matching field and accessors in ElviraCustomerBean.
	 */
	private String adress = "";		// address -- gata
	private String post_nr = "";		// Postnummer
	private String ort = "";		// Ort 

    	/* Methods for elvira address */
	public void setExtID(String ext_id)
	{
		this.ext_id = ext_id;
	}
	public String getExtID()
	{
		return ext_id;
	}

  public void setNetwork(String network)
  {
    this.network = network;
  }
    public String getNetwork()
    {
    	return network;
    }

  public void setInstallationID(String installation_id)
  {
    this.installation_id = installation_id;
  }
  public String getInstallationID()
  {
    return installation_id; 
  }

  public void setAdress(String adress)
  {
    this.adress = adress; 
  }
  public String getAdress()
  {
    return adress; 
  }

  public void setPostNr(String post_nr)
  {
    this.post_nr = post_nr; 
  }
  public String getPostNr()
  {
    return post_nr; 
  }

  public void setOrt(String ort)
  {
    this.ort = ort; 
  }
  public String getOrt()
  {
    return ort; 
  }



    
    
}
