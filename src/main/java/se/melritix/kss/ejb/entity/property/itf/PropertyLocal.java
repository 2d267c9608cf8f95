/*
 * Declares the local client view of the same property entity, obtained through
 * PropertyHomeLocal.create or findByPrimaryKey. It offers the same getData and setData pair and
 * the same fourteen String accessor pairs as the remote Property interface. It extends
 * EJBLocalObject instead and declares no RemoteException, so callers never have to handle one.
 */
package se.melritix.kss.ejb.entity.property.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;

/***
 *	Local business interface for PropertyBean the Bean 
 *	implements all the methods in this class.
 ***/
public interface PropertyLocal 
	extends EJBLocalObject 
{

	/***
	 *	Gets the data i.e. property row from the database.
	 */
	public PropertyBeanData getData();

	/***
	 *	Sets the data i.e. property row into the database.
	 */
	public void setData(PropertyBeanData pData);

	
	/**
	 * As in Property, pPropertyNo is the value that PropertyPK wraps as the key for
	 * findByPrimaryKey.
	 */
	public java.lang.String getPPropertyNo();
	public void setPPropertyNo(java.lang.String pPropertyNo);
	/**
	 * The other thirteen pairs mirror the accessors of PropertyBeanData one to one.
	 */
	public java.lang.String getPBlock();
	public void setPBlock(java.lang.String pBlock);
	public java.lang.String getPPlot();
	public void setPPlot(java.lang.String pPlot);
	public java.lang.String getPCounty();
	public void setPCounty(java.lang.String pCounty);
	public java.lang.String getPMunicipality();
	public void setPMunicipality(java.lang.String pMunicipality);
	public java.lang.String getPParish();
	public void setPParish(java.lang.String pParish);
	public java.lang.String getPInformation();
	public void setPInformation(java.lang.String pInformation);
	public java.lang.String getPInformationSupervisor();
	public void setPInformationSupervisor(java.lang.String pInformationSupervisor);
	public java.lang.String getPElectricity();
	public void setPElectricity(java.lang.String pElectricity);
	public java.lang.String getPDistrictHeating();
	public void setPDistrictHeating(java.lang.String pDistrictHeating);
	public java.lang.String getPGas();
	public void setPGas(java.lang.String pGas);
	public java.lang.String getPNearHeat();
	public void setPNearHeat(java.lang.String pNearHeat);
	public java.lang.String getPDistrictChill();
	public void setPDistrictChill(java.lang.String pDistrictChill);
	public java.lang.String getPHighVoltage();
	public void setPHighVoltage(java.lang.String pHighVoltage);

}
