package se.melritix.kss.ejb.entity.tariffalternative.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;

/** Local interface for TariffAlternativeBean. */
public interface TariffAlternativeLocal extends EJBLocalObject {

	/** Returns taTariffId */
	public String getTaTariffId();

	/** Set taTariffId */
	public void setTaTariffId(String taTariffId);

	/** Returns taStartDate */
	public String getTaStartDate();

	/** Set taStartDate */
	public void setTaStartDate(String taStartDate);

	/** Returns taEndDate */
	public String getTaEndDate();

	/** Set taEndDate */
	public void setTaEndDate(String taEndDate);

	/** Returns taAlternativeTariffId */
	public String getTaAlternativeTariffId();

	/** Set taAlternativeTariffId */
	public void setTaAlternativeTariffId(String taAlternativeTariffId);

	/** Returns taConsumptionBreakPoint */
	public String getTaConsumptionBreakPoint();

	/** Set taConsumptionBreakPoint */
	public void setTaConsumptionBreakPoint(String taConsumptionBreakPoint);

	/** Returns taConsumptionOperator */
	public String getTaConsumptionOperator();

	/** Set taConsumptionOperator */
	public void setTaConsumptionOperator(String taConsumptionOperator);

	/** Returns a TariffAlternativeBeanData object.
	* @return a TariffAlternativeBeanData object.
	*/
	public TariffAlternativeBeanData getData();

	/** Set the data for this bean.
	* @param data Data object containing the state for 
	* this bean.
	*/
	public void setData(TariffAlternativeBeanData data);
}
