/*
 * Serializable holder for what a view shows about one installation: ids, customer name, meter
 * beans, function-counter and annual-consumption tables, and meter-reading histories. The three
 * String fields start as empty strings, so their getters return "" and not null until a setter
 * stores something else, null included. All other fields start null. Every setter stores the
 * reference it is given without copying it, so changes the caller makes later show through this
 * object.
 */
package se.melritix.kss.ejb.service.cases.wapcase;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

public class WapInstallationDetailsVO implements Serializable 
{

	/**
	 * Starts as "" so callers can compare or concatenate it before it is set;
	 * setInstallationId(null) puts null back in.
	 */
	private String installationId = "";
	private String networkId = "";
	private String customername = "";
	private CompositeMeterVO compMeterBean;
	private InstMeterBeanData instMeterBean;
	/**
	 * Hashtable rejects null keys and values, so whoever fills this table cannot store null
	 * entries; the key and value types are not declared here.
	 */
	private Hashtable functionCounters;
	private InstallationBeanData installationBean;
	/**
	 * Hashtable, like functionCounters, so the same no-null rule holds for whoever fills it.
	 */
	private Hashtable fcAnnualConsumptionTable;
	/**
	 * A HashMap, unlike the Hashtable fields, so it accepts a null key and null values.
	 */
	private HashMap meterReadingHistories;
	/**
	 * A separate raw Collection next to the meterReadingHistories map; this class does not relate
	 * the two.
	 */
	private Collection meterReadingHistoryComplete;
	/**
	 * Despite its singular name, this holds a Hashtable and not a single bean.
	 */
	private Hashtable instMeasurandBean;
	
	public Hashtable getInstMeasurandBean() {
		return instMeasurandBean;
	}

	/**
	 * Sets the instMeasurandBean.
	 * @param instMeasurandBean The instMeasurandBean to set
	 */
	public void setInstMeasurandBean(Hashtable instMeasurandBean) {
		this.instMeasurandBean = instMeasurandBean;
	}

	public InstallationBeanData getInstallationBean() {
		return installationBean;
	}

	/**
	 * Sets the installationBean.
	 * @param installationBean The installationBean to set
	 */
	public void setInstallationBean(InstallationBeanData installationBean) {
		this.installationBean = installationBean;
	}

	public String getInstallationId() {
		return installationId;
	}

	/**
	 * Stores the string as given, so a null argument replaces the "" default.
	 */
	public void setInstallationId(String string) {
		installationId = string;
	}

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String string) {
		networkId = string;
	}

	public String getCustomername() {
		return customername;
	}

	public void setCustomername(String string) {
		customername = string;
	}

	public CompositeMeterVO getCompMeterBean() {
		return compMeterBean;
	}

	public void setCompMeterBean(CompositeMeterVO bean) {
		compMeterBean = bean;
	}

	public InstMeterBeanData getInstMeterBean() {
		return instMeterBean;
	}

	public void setInstMeterBean(InstMeterBeanData bean) {
		instMeterBean = bean;
	}

	public Hashtable getFunctionCounters() {
		return functionCounters;
	}

	public void setFunctionCounters(Hashtable hashtable) {
		functionCounters = hashtable;
	}

	public Hashtable getFcAnnualConsumptionTable() {
		return fcAnnualConsumptionTable;
	}

	public void setFcAnnualConsumptionTable(Hashtable fcAnnualConsumptionTable) {
		this.fcAnnualConsumptionTable = fcAnnualConsumptionTable;
	}

	public HashMap getMeterReadingHistories() {
		return meterReadingHistories;
	}

	/**
	 * The parameter type is HashMap, so a Hashtable or another Map cannot be passed here.
	 */
	public void setMeterReadingHistories(HashMap hashmap) {
		meterReadingHistories = hashmap;
	}

	public Collection getMeterReadingHistoryComplete() {
		return meterReadingHistoryComplete;
	}

	public void setMeterReadingHistoryComplete(Collection collection) {
		meterReadingHistoryComplete = collection;
	}

}
