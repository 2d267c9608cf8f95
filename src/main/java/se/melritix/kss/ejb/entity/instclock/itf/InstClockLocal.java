package se.melritix.kss.ejb.entity.instclock.itf;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;

/**
 * Local view of the InstClock entity, with the same operations as the remote InstClock interface
 * but without RemoteException. It can only be used by callers running in the same JVM as the bean.
 */
public interface InstClockLocal extends EJBLocalObject {


	/** CMP : Getter for persistant field iclClockId. */
	public String getIclClockId() ;

	/** CMP : Setter for persistant field iclClockId. */
	public void setIclClockId( String iclClockId ) ;

	/** CMP : Getter for persistant field iclEndDate. */
	public String getIclEndDate() ;

	/** CMP : Setter for persistant field iclEndDate. */
	public void setIclEndDate( String iclEndDate ) ;

	/** CMP : Getter for persistant field iclInstallationId. */
	public String getIclInstallationId() ;

	/** CMP : Setter for persistant field iclInstallationId. */
	public void setIclInstallationId( String iclInstallationId ) ;

	/** CMP : Getter for persistant field iclNetwork. */
	public String getIclNetwork() ;

	/** CMP : Setter for persistant field iclNetwork. */
	public void setIclNetwork( String iclNetwork ) ;

	/** CMP : Getter for persistant field iclStartDate. */
	public String getIclStartDate() ;

	/** CMP : Setter for persistant field iclStartDate. */
	public void setIclStartDate( String iclStartDate ) ;




	/** CMP : Get the Data Holder for this entity bean. */
	public InstClockBeanData getData() ;

	/** CMP : Set the Data Holder for this entity bean. */
	public void setData(InstClockBeanData dataHolder) ;


	/** CMP : finder wrapper method. */
	public InstClockPK	ejbFindByData	(
			InstClockBeanData	dataHolder
		) throws	ObjectNotFoundException;



	/** CMP : business method wrapper method. */
	public InstClockPK	changeInstClock	(
			InstClockBeanData	dataHolder
		) throws	EJBException;


}
