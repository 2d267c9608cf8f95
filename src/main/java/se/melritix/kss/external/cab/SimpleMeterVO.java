package se.melritix.kss.external.cab;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The meter of an installation as it is sent to the invoicing system: the active meter with its
 * capacity, number of counters, the installation's calculation and measure method, the debit
 * constant with its start date and, per counter number, the counter code (e.g. 101, 202).
 * The counter codes are kept in counter number order.
 */
public class SimpleMeterVO extends KSSSerializer implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects written by one build readable by another, as long as
	 * the fields stay compatible.
	 */
	static final long serialVersionUID = 4018592834710295513L;

	/**
	 * The text fields start as "" rather than null, so a meter that was never filled in gives ""
	 * from every getter until a setter is passed null.
	 */
	protected String installationId = "";
	protected String network = "";
	protected String meterNo = "";
	protected String capacity = "";
	/**
	 * This is text, and nothing here ties it to the number of entries in counterCodeMap.
	 */
	protected String noOfCounters = "";
	protected String calculateMethod = "";
	protected String measureMethod = "";
	protected String debitConstant = "";
	protected String debitConstantStartDate = "";
	/**
	 * TreeMap keeps the counters in ascending counter number whatever order they are put in:
	 * counters added as 2, then 1 iterate as 1, 2. There is no setter, so the map is filled
	 * through getCounterCodeMap.
	 */
	protected Map<Integer, String> counterCodeMap = new TreeMap<Integer, String>();

	public SimpleMeterVO() {
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getNoOfCounters() {
		return noOfCounters;
	}

	public void setNoOfCounters(String noOfCounters) {
		this.noOfCounters = noOfCounters;
	}

	public String getCalculateMethod() {
		return calculateMethod;
	}

	public void setCalculateMethod(String calculateMethod) {
		this.calculateMethod = calculateMethod;
	}

	public String getMeasureMethod() {
		return measureMethod;
	}

	public void setMeasureMethod(String measureMethod) {
		this.measureMethod = measureMethod;
	}

	public String getDebitConstant() {
		return debitConstant;
	}

	public void setDebitConstant(String debitConstant) {
		this.debitConstant = debitConstant;
	}

	public String getDebitConstantStartDate() {
		return debitConstantStartDate;
	}

	public void setDebitConstantStartDate(String debitConstantStartDate) {
		this.debitConstantStartDate = debitConstantStartDate;
	}

	/**
	 * Counter number to counter code; the map itself is handed out, so callers may change it.
	 */
	public Map<Integer, String> getCounterCodeMap() {
		return counterCodeMap;
	}
}
