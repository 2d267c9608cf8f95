package se.melritix.kss.ejb.entity.instclock.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;

/**
 * Remote component interface for the InstClock entity; every call may throw RemoteException.
 * iclClockId and iclEndDate are plain persistent fields, while iclInstallationId, iclNetwork and
 * iclStartDate also make up InstClockPK, so changing those changes which row the key names.
 * getData/setData move all fields at once through InstClockBeanData.
 */
public interface InstClock extends EJBObject {


	/** CMP : Getter for persistant field iclClockId. */
	public String getIclClockId() throws RemoteException;

	/** CMP : Setter for persistant field iclClockId. */
	public void setIclClockId( String iclClockId ) throws RemoteException;

	/** CMP : Getter for persistant field iclEndDate. */
	public String getIclEndDate() throws RemoteException;

	/** CMP : Setter for persistant field iclEndDate. */
	public void setIclEndDate( String iclEndDate ) throws RemoteException;

	/** CMP : Getter for persistant field iclInstallationId. */
	public String getIclInstallationId() throws RemoteException;

	/** CMP : Setter for persistant field iclInstallationId. */
	public void setIclInstallationId( String iclInstallationId ) throws RemoteException;

	/** CMP : Getter for persistant field iclNetwork. */
	public String getIclNetwork() throws RemoteException;

	/** CMP : Setter for persistant field iclNetwork. */
	public void setIclNetwork( String iclNetwork ) throws RemoteException;

	/** CMP : Getter for persistant field iclStartDate. */
	public String getIclStartDate() throws RemoteException;

	/** CMP : Setter for persistant field iclStartDate. */
	public void setIclStartDate( String iclStartDate ) throws RemoteException;





	/** CMP : Get the Data Holder for this entity bean. */
	public InstClockBeanData getData() throws RemoteException;

	/** CMP : Set the Data Holder for this entity bean. */
	public void setData(InstClockBeanData dataHolder) throws RemoteException;


	/** CMP : finder wrapper method. */
	public InstClockPK	ejbFindByData	(
			InstClockBeanData	dataHolder
		) throws	ObjectNotFoundException, RemoteException;



	/** CMP : business method wrapper method. */
	public InstClockPK	changeInstClock	(
			InstClockBeanData	dataHolder
		) throws	EJBException, RemoteException;


}
