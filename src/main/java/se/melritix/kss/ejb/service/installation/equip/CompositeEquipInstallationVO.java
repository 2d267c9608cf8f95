/*
 * Holds, as one Serializable bundle, the records kept for an equipment installation: installation,
 * installation-customer, customer, clock, terminal, tariff and product records, a nested equipment
 * composite, a case, a meter composite, search strings and keyed error messages. The constructor
 * fills most references with fresh empty objects so callers can read through them at once, but
 * clockBean, clockBeanNew, instClockBean and searchMeterNo start null. Getters return the held
 * reference itself, so changes made through a returned object show up here, and setters simply
 * replace the reference.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * This is a container class including value objects
 * Related to Installation (equipment) informations
 */
public class CompositeEquipInstallationVO implements Serializable{
    
    private InstallationBeanData instBean       = null;
    private InstCustomerBeanData instCustomerBean   = null;
    private CustomerBeanData customerBean       = null;
    private ClockBeanData clockBean             = null;
    /**
     * Second clock record kept beside clockBean; nothing here sets it, so it stays null until
     * setClockBeanNew is called.
     */
    private ClockBeanData clockBeanNew          = null;
    private InstClockBeanData instClockBean     = null;
    private TerminalBeanData terminalBean       = null;
    
    /**
     * Created empty by the constructor; setCompositeEquipmentVOHash swaps in the caller's table as
     * given, which may be null.
     */
    private Hashtable compositeEquipmentVOHash  = null;    
    /**
     * Starts as an empty string after construction, while searchMeterNo below keeps its null
     * default, so code reading both must handle the two cases differently.
     */
    private String searchMeasurandName          = null;
    private String searchMeterNo                = null;
        
    /**
     * Exposed through getInstTariffBeanData and setInstTariffBeanData despite the field name, and
     * printed by toString.
     */
    private InstTariffBeanData instProductBeanData = null;
    private ProductBeanData productBeanData     = null;
    
    // EquipmentVO
    private CompositeEquipmentVO compositeEquipmentVO = null;
    
    /**
     * These two flags are held as strings and start empty rather than null, so their getters
     * return null only if a caller stored null.
     */
    private String closeCaseWithoutMeterReading = "";
    private String closeCase = "";
    private CompositeCaseVO caseVO  = null;
    
    private CompositeMeter compMeter = null;
    
    /**
     * Created at declaration and never replaced, since no setter takes a whole table, so it is
     * never null; setErrorMsg adds or overwrites one entry per key.
     */
    private Hashtable errorMsg = new Hashtable();
    
    /**
     * Leaves clockBean, clockBeanNew, instClockBean and searchMeterNo null; every other object
     * field gets a new empty object or an empty string, either here or in its declaration.
     */
    public CompositeEquipInstallationVO() {
        this.instBean                = new InstallationBeanData();        
        this.instCustomerBean        = new InstCustomerBeanData();
        this.customerBean            = new CustomerBeanData();
        this.terminalBean            = new TerminalBeanData();
        this.compositeEquipmentVOHash = new Hashtable();
        this.instProductBeanData           = new InstTariffBeanData();
        this.productBeanData         = new ProductBeanData();
        this.searchMeasurandName     = "";
        this.compositeEquipmentVO    = new CompositeEquipmentVO();
        this.caseVO                  = new CompositeCaseVO();
        this.compMeter               = new CompositeMeter();
    }
    
    /**
     * Prints the installation and customer ids as a header, then appends the installation,
     * installation-customer, clock, terminal, tariff and product records in that order;
     * customerBean, clockBeanNew, instClockBean, the equipment composite, case, meter and error
     * messages are left out. A null clockBean appends the text null, but a null instBean or
     * instCustomerBean makes the header lines throw NullPointerException.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(1000);
        sb.append("\n\n::::::::::::::::::::EQUIP INSTALLATION:::::::::::::::::::::::\n");
        sb.append("INSTALLATION: " + this.instBean.getIInstallationId()+ "\n");
        sb.append("CUSTOMER: " + this.instCustomerBean.getIcCustomerId() + "\n");
        sb.append("-------------------------------------------------------------\n");
        sb.append(this.instBean);
        sb.append(this.instCustomerBean);
        sb.append(this.clockBean);
        sb.append(this.terminalBean);
        sb.append(this.instProductBeanData);
        sb.append(this.productBeanData);
        sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
        return sb.toString();
    }

    public InstallationBeanData getInstBean() {
        return instBean;
    }

    /**
     * Stores the reference as given; passing null makes toString throw when it reads the
     * installation id.
     */
    public void setInstBean(InstallationBeanData data) {
        instBean = data;
    }


    public CustomerBeanData getCustomerBean() {
        return customerBean;
    }

    public void setCustomerBean(CustomerBeanData data) {
        customerBean = data;
    }

	/**
	 * @return Returns the compositeEquipmentVOHash.
	 */
	public Hashtable getCompositeEquipmentVOHash() {
		return compositeEquipmentVOHash;
	}
	/**
	 * @param compositeEquipmentVOHash The compositeEquipmentVOHash to set.
	 */
	public void setCompositeEquipmentVOHash(Hashtable compositeEquipmentVOHash) {
		this.compositeEquipmentVOHash = compositeEquipmentVOHash;
	}

	public ClockBeanData getClockBean() {
		return clockBean;
	}

	public void setClockBean(ClockBeanData clockBean) {
		this.clockBean = clockBean;
	}

	public TerminalBeanData getTerminalBean() {
		return terminalBean;
	}

	public void setTerminalBean(TerminalBeanData terminalBean) {
		this.terminalBean = terminalBean;
	}

	public ClockBeanData getClockBeanNew() {
		return clockBeanNew;
	}

	public void setClockBeanNew(ClockBeanData clockBeanNew) {
		this.clockBeanNew = clockBeanNew;
	}

	public InstTariffBeanData getInstTariffBeanData() {
		return instProductBeanData;
	}

	public void setInstTariffBeanData(InstTariffBeanData instProductBeanData) {
		this.instProductBeanData = instProductBeanData;
	}

	public ProductBeanData getProductBeanData() {
		return productBeanData;
	}

	public void setProductBeanData(ProductBeanData productBeanData) {
		this.productBeanData = productBeanData;
	}

	/**
	 * @return Returns the instCustomerBean.
	 */
	public InstCustomerBeanData getInstCustomerBean() {
		return instCustomerBean;
	}
	/**
	 * @param instCustomerBean The instCustomerBean to set.
	 */
	public void setInstCustomerBean(InstCustomerBeanData instCustomerBean) {
		// Passing null is stored as is and makes toString throw when it reads the customer id.
		this.instCustomerBean = instCustomerBean;
	}

	/**
	 * @return Returns the searchMeasurandName.
	 */
	public String getSearchMeasurandName() {
		return searchMeasurandName;
	}
	/**
	 * @param searchMeasurandName The searchMeasurandName to set.
	 */
	public void setSearchMeasurandName(String searchMeasurandName) {
		this.searchMeasurandName = searchMeasurandName;
	}

	/**
	 * @return Returns the searchMeterNo.
	 */
	public String getSearchMeterNo() {
		return searchMeterNo;
	}
	/**
	 * @param searchMeterNo The searchMeterNo to set.
	 */
	public void setSearchMeterNo(String searchMeterNo) {
		this.searchMeterNo = searchMeterNo;
	}

	/**
	 * @return Returns the compositeEquipmentVO.
	 */
	public CompositeEquipmentVO getCompositeEquipmentVO() {
		return compositeEquipmentVO;
	}
	/**
	 * @param compositeEquipmentVO The compositeEquipmentVO to set.
	 */
	public void setCompositeEquipmentVO(CompositeEquipmentVO compositeEquipmentVO) {
		this.compositeEquipmentVO = compositeEquipmentVO;
	}

	/**
	 * @return Returns the closeCaseWithoutMeterReading.
	 */
	public String getCloseCaseWithoutMeterReading() {
		return closeCaseWithoutMeterReading;
	}
	/**
	 * @param closeCaseWithoutMeterReading The closeCaseWithoutMeterReading to set.
	 */
	public void setCloseCaseWithoutMeterReading(
			String closeCaseWithoutMeterReading) {
		this.closeCaseWithoutMeterReading = closeCaseWithoutMeterReading;
	}

	/**
	 * @return Returns the closeCase.
	 */
	public String getCloseCase() {
		return closeCase;
	}
	/**
	 * @param closeCase The closeCase to set.
	 */
	public void setCloseCase(String closeCase) {
		this.closeCase = closeCase;
	}

	/**
	 * @return Returns the caseVO.
	 */
	public CompositeCaseVO getCaseVO() {
		return caseVO;
	}
	/**
	 * @param caseVO The caseVO to set.
	 */
	public void setCaseVO(CompositeCaseVO caseVO) {
		this.caseVO = caseVO;
	}

	/**
	 * @return Returns the error message stored for the given key.
	 */
	public String getErrorMsg(String key) {
		// Returns null when no message was stored under the key; Hashtable rejects a null key with
		// NullPointerException.
		return (String)errorMsg.get(key);
	}
	/**
	 * Stores an error message under the given key.
	 */
	public void setErrorMsg(String key, String msg) {
		// Hashtable.put throws NullPointerException for a null key or message; a second call with
		// the same key overwrites the first message.
		this.errorMsg.put(key, msg);
	}

	/**
	 * @return Returns the instClockBean.
	 */
	public InstClockBeanData getInstClockBean() {
		return instClockBean;
	}
	/**
	 * @param instClockBean The instClockBean to set.
	 */
	public void setInstClockBean(InstClockBeanData instClockBean) {
		this.instClockBean = instClockBean;
	}

	/**
	 * @return Returns the compMeter.
	 */
	public CompositeMeter getCompMeter() {
		return compMeter;
	}
	/**
	 * @param compMeter The compMeter to set.
	 */
	public void setCompMeter(CompositeMeter compMeter) {
		this.compMeter = compMeter;
	}
}
