package se.melritix.kss.ejb.entity.tariffalternative.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;

/** Remote interface for TariffAlternativeBean. */
public interface TariffAlternative extends EJBObject {

	/** Returns taTariffId */
	public String getTaTariffId() throws RemoteException;

	/** Set taTariffId */
	public void setTaTariffId(String taTariffId) throws RemoteException;

	/** Returns taStartDate */
	public String getTaStartDate() throws RemoteException;

	/** Set taStartDate */
	public void setTaStartDate(String taStartDate) throws RemoteException;

	/** Returns taEndDate */
	public String getTaEndDate() throws RemoteException;

	/** Set taEndDate */
	public void setTaEndDate(String taEndDate) throws RemoteException;

	/** Returns taAlternativeTariffId */
	public String getTaAlternativeTariffId() throws RemoteException;

	/** Set taAlternativeTariffId */
	public void setTaAlternativeTariffId(String taAlternativeTariffId) throws RemoteException;

	/** Returns taConsumptionBreakPoint */
	public String getTaConsumptionBreakPoint() throws RemoteException;

	/** Set taConsumptionBreakPoint */
	public void setTaConsumptionBreakPoint(String taConsumptionBreakPoint) throws RemoteException;

	/** Returns taConsumptionOperator */
	public String getTaConsumptionOperator() throws RemoteException;

	/** Set taConsumptionOperator */
	public void setTaConsumptionOperator(String taConsumptionOperator) throws RemoteException;

	/** Returns a TariffAlternativeBeanData object.
	* @return a TariffAlternativeBeanData object.
	* @throws RemoteException  Standard exception for remote interaction.
	*/
	public TariffAlternativeBeanData getData() throws RemoteException;

	/** Set the data for this bean.
	* @param data Data object containing the state for 
	* this bean.
	* @throws RemoteException  Standard exception for remote interaction.
	*/
	public void setData(TariffAlternativeBeanData data) throws RemoteException;
}
