package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Aggregates everything shown about one installation; the three ids default to "", while the
 * remaining fields, including tariff and fuse class, start as null.
 */
public class ExtranetCompositeInstallationVO implements Serializable {
	private String installationId = "";
	private String networkId = "";
	private String meterBoard = "";
	private List contactList = null;
	private String tariff;
	private String fuseClass;
	
	private InstCustomerBeanData instCustomerBeanData;
		
	private InstallationBeanData installationBeanData;
		
	private CompositeMeterVO compMeterBean;
	
	private InstMeterBeanData instMeterBean;
	
	/**
	 * Raw Hashtable with no key or value types; what it maps is decided by the code that fills it.
	 */
	private Hashtable functionCounters;
	
	private CompositeHistoryVO installationActor;

	/**
	 * Kept apart from the full annual consumption table below; the two are set and read
	 * independently.
	 */
	private Hashtable fcAnnualConsumptionTable;

	private Hashtable fcFullAnnualConsumptionTable;
	
	/**
	 * Readings are kept both as a map and as an already sorted collection; nothing here keeps the
	 * two in agreement.
	 */
	private HashMap meterReadingHistories;
	private Collection sortedMeterReadingHistory;
	
	private ExtranetNotificationAddressVO notificationAddress;
	
 	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId() {
		return installationId;
	}

	/**
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/**
	 * @return Returns the networkId.
	 */
	public String getNetworkId() {
		return networkId;
	}

	/**
	 * @param networkId The networkId to set.
	 */
	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}
 
	/**
	 * @return Returns the meterBoard.
	 */
	public String getMeterBoard() {
		return meterBoard;
	}

	/**
	 * @param meterBoard The meterBoard to set.
	 */
	public void setMeterBoard(String meterBoard) {
		this.meterBoard = meterBoard;
	}

	/**
	 * @return Returns the contactList.
	 */
	public List getContactList() {
		return contactList;
	}

	/**
	 * @param contactList The contactList to set.
	 */
	public void setContactList(List contactList) {
		this.contactList = contactList;
	}

	/**
	 * @return Returns the compMeterBean.
	 */
	public CompositeMeterVO getCompMeterBean() {
		return compMeterBean;
	}

	/**
	 * @param compMeterBean The compMeterBean to set.
	 */
	public void setCompMeterBean(CompositeMeterVO compMeterBean) {
		this.compMeterBean = compMeterBean;
	}

	/**
	 * @return Returns the instMeterBean.
	 */
	public InstMeterBeanData getInstMeterBean() {
		return instMeterBean;
	}

	/**
	 * @param instMeterBean The instMeterBean to set.
	 */
	public void setInstMeterBean(InstMeterBeanData instMeterBean) {
		this.instMeterBean = instMeterBean;
	}

	/**
	 * @return Returns the functionCounters.
	 */
	public Hashtable getFunctionCounters() {
		return functionCounters;
	}

	/**
	 * @param functionCounters The functionCounters to set.
	 */
	public void setFunctionCounters(Hashtable functionCounters) {
		this.functionCounters = functionCounters;
	}

	/**
	 * @return Returns the fcAnnualConsumptionTable.
	 */
	public Hashtable getFcAnnualConsumptionTable() {
		return fcAnnualConsumptionTable;
	}

	/**
	 * @param fcAnnualConsumptionTable The fcAnnualConsumptionTable to set.
	 */
	public void setFcAnnualConsumptionTable(Hashtable fcAnnualConsumptionTable) {
		this.fcAnnualConsumptionTable = fcAnnualConsumptionTable;
	}

	/**
	 * @return Returns the meterReadingHistories.
	 */
	public HashMap getMeterReadingHistories() {
		return meterReadingHistories;
	}

	/**
	 * @param meterReadingHistories The meterReadingHistories to set.
	 */
	public void setMeterReadingHistories(HashMap meterReadingHistories) {
		this.meterReadingHistories = meterReadingHistories;
	}

	/**
	 * @return Returns the installationActor.
	 */
	public CompositeHistoryVO getInstallationActor() {
		return installationActor;
	}

	/**
	 * @param installationActor The installationActor to set.
	 */
	public void setInstallationActor(CompositeHistoryVO installationActor) {
		this.installationActor = installationActor;
	}

   /**
    * @return Returns the installationBeanData.
    */
   public InstallationBeanData getInstallationBeanData() {
      return installationBeanData;
   }
   /**
    * @param installationBeanData The installationBeanData to set.
    */
   public void setInstallationBeanData(
         InstallationBeanData installationBeanData) {
      this.installationBeanData = installationBeanData;
   }

	/**
	 * @return Returns the sortedMeterReadingHistory.
	 */
	public Collection getSortedMeterReadingHistory() {
		return sortedMeterReadingHistory;
	}
	/**
	 * @param sortedMeterReadingHistory The sortedMeterReadingHistory to set.
	 */
	public void setSortedMeterReadingHistory(
			Collection sortedMeterReadingHistory) {
		this.sortedMeterReadingHistory = sortedMeterReadingHistory;
	}

	/**
	 * @return Returns the fcFullAnnualConsumptionTable.
	 */
	public Hashtable getFcFullAnnualConsumptionTable() {
		return fcFullAnnualConsumptionTable;
	}
	/**
	 * @param fcFullAnnualConsumptionTable The fcFullAnnualConsumptionTable to set.
	 */
	public void setFcFullAnnualConsumptionTable(
			Hashtable fcFullAnnualConsumptionTable) {
		this.fcFullAnnualConsumptionTable = fcFullAnnualConsumptionTable;
	}
	/**
	 * @return Returns the notificationAddress.
	 */
	public ExtranetNotificationAddressVO getNotificationAddress() {
		return notificationAddress;
	}
	/**
	 * @param notificationAddress The notificationAddress to set.
	 */
	public void setNotificationAddress(
			ExtranetNotificationAddressVO notificationAddress) {
		this.notificationAddress = notificationAddress;
	}
	/**
	 * @return Returns the tariff.
	 */
	public String getTariff() {
		return tariff;
	}
	/**
	 * @param tariff The tariff to set.
	 */
	public void setTariff(String tariff) {
		this.tariff = tariff;
	}
	/**
	 * @return Returns the instCustomerBeanData.
	 */
	public InstCustomerBeanData getInstCustomerBeanData() {
		return instCustomerBeanData;
	}
	/**
	 * @param instCustomerBeanData The instCustomerBeanData to set.
	 */
	public void setInstCustomerBeanData(InstCustomerBeanData instCustomerBeanData) {
		this.instCustomerBeanData = instCustomerBeanData;
	}
	/**
	 * @return Returns the fuseClass.
	 */
	public String getFuseClass() {
		return fuseClass;
	}
	/**
	 * @param fuseClass The fuseClass to set.
	 */
	public void setFuseClass(String fuseClass) {
		this.fuseClass = fuseClass;
	}
}
