/*
 * Declares the remote client view of one property entity, reached through PropertyHome.create or
 * findByPrimaryKey. A client can move a whole row at once with getData and setData, which carry a
 * serializable PropertyBeanData. It can also read and write one field at a time with the fourteen
 * String accessor pairs. Every method declares RemoteException, so each call, including each
 * single-field access, is a separate remote invocation that can fail on its own. getData fetches
 * all fields in one call where the getters would take fourteen.
 */
package se.melritix.kss.ejb.entity.property.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.property.PropertyBeanData;

/***
 *	Remote business interface for PropertyBean the Bean 
 *	implements all the methods in this class.
 ***/
public interface Property extends EJBObject 
{

	/***
	 *	Gets the data i.e. property row from the database.
	 */	
	public PropertyBeanData getData() throws RemoteException;
	/***
	 *	Sets the data i.e. property row into the database.
	 */
	public void setData(PropertyBeanData pData) throws RemoteException;

	/**
	 * pPropertyNo is also the only field of PropertyPK, the key that PropertyHome.findByPrimaryKey
	 * takes to locate this entity.
	 */
	public java.lang.String getPPropertyNo() throws RemoteException;
	public void setPPropertyNo(java.lang.String pPropertyNo) throws RemoteException;
	/**
	 * The remaining thirteen pairs match the String getters and setters of PropertyBeanData, name
	 * for name and type for type. Each of these calls can fail with RemoteException as well as
	 * with anything the bean itself throws.
	 */
	public java.lang.String getPBlock() throws RemoteException;
	public void setPBlock(java.lang.String pBlock) throws RemoteException;
	public java.lang.String getPPlot() throws RemoteException;
	public void setPPlot(java.lang.String pPlot) throws RemoteException;
	public java.lang.String getPCounty() throws RemoteException;
	public void setPCounty(java.lang.String pCounty) throws RemoteException;
	public java.lang.String getPMunicipality() throws RemoteException;
	public void setPMunicipality(java.lang.String pMunicipality) throws RemoteException;
	public java.lang.String getPParish() throws RemoteException;
	public void setPParish(java.lang.String pParish) throws RemoteException;
	public java.lang.String getPInformation() throws RemoteException;
	public void setPInformation(java.lang.String pInformation) throws RemoteException;
	public java.lang.String getPInformationSupervisor() throws RemoteException;
	public void setPInformationSupervisor(java.lang.String pInformationSupervisor) throws RemoteException;
	public java.lang.String getPElectricity() throws RemoteException;
	public void setPElectricity(java.lang.String pElectricity) throws RemoteException;
	public java.lang.String getPDistrictHeating() throws RemoteException;
	public void setPDistrictHeating(java.lang.String pDistrictHeating) throws RemoteException;
	public java.lang.String getPGas() throws RemoteException;
	public void setPGas(java.lang.String pGas) throws RemoteException;
	public java.lang.String getPNearHeat() throws RemoteException;
	public void setPNearHeat(java.lang.String pNearHeat) throws RemoteException;
	public java.lang.String getPDistrictChill() throws RemoteException;
	public void setPDistrictChill(java.lang.String pDistrictChill) throws RemoteException;
	public java.lang.String getPHighVoltage() throws RemoteException;
	public void setPHighVoltage(java.lang.String pHighVoltage) throws RemoteException;
}
