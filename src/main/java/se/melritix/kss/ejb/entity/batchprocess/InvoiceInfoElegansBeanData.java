package se.melritix.kss.ejb.entity.batchprocess;

import java.io.Serializable;

/**
 * Serializable value holder that joins one installation with its customer. Every field is a
 * String, so dates and numbers are kept in whatever text form the caller supplies.
 */
public class InvoiceInfoElegansBeanData implements Serializable{
	/**
	 * Keep this value fixed so that instances serialized by other parts of the system stay
	 * readable after field changes.
	 */
	static final long serialVersionUID = 1700570082651977048L;
	/**
     * Default constructor.
     */
    public InvoiceInfoElegansBeanData() {
        super();
    }
    /**
     * Constructor
     */
    public InvoiceInfoElegansBeanData(String instInstId, String instNetArea,String instStartDate ,String instEndDate,String instCustNo,String instAddrTp,String instAddrSeq,String instTariff,String instMeterNo,String instMeterType,String instMeterConstant,String instInvStop,String custCustTp,String custFirstName,String custLastName,String custOrgNr,String custAddress, String custCoName, String custPostCode, String custPostAddress) {
        super();
        this.instInstallationId = instInstId;
        this.instNetArea = instNetArea;
        this.instStartDate = instStartDate;
        this.instEndDate = instEndDate;
        this.instCustomerId = instCustNo;
        this.instAddressType = instAddrTp;
        this.instAddressSeq = instAddrSeq;
        this.instTariff = instTariff;
        this.instMeterNo = instMeterNo;
        this.instMeterType = instMeterType;
        this.instMeterConstant = instMeterConstant;
        this.instInvoiceStop = instInvStop;
        this.custCustomerType = custCustTp;
        this.custFirstName = custFirstName;
        this.custLastName = custLastName;
        this.custOrgNr = custOrgNr;
        this.custAddress = custAddress;
        this.custCoName = custCoName;
        this.custPostCode = custPostCode;
        this.custPostAddress = custPostAddress;
    
    }
    /**
     * Copy constructor.
     */
    public InvoiceInfoElegansBeanData(InvoiceInfoElegansBeanData otherData) {
        super();
        // A null otherData throws a NullPointerException at this first read.
        this.instInstallationId = otherData.instInstallationId;
        this.instNetArea = otherData.instNetArea;
        this.instStartDate = otherData.instStartDate;
        this.instEndDate = otherData.instEndDate;
        this.instCustomerId = otherData.instCustomerId;
        this.instAddressType = otherData.instAddressType;
        this.instAddressSeq = otherData.instAddressSeq;
        this.instTariff = otherData.instTariff;
        this.instMeterNo = otherData.instMeterNo;
        this.instMeterType = otherData.instMeterType;
        this.instMeterConstant = otherData.instMeterConstant;
        this.instInvoiceStop = otherData.instInvoiceStop;
        this.custCustomerType = otherData.custCustomerType;
        this.custFirstName = otherData.custFirstName;
        this.custLastName = otherData.custLastName;
        this.custOrgNr = otherData.custOrgNr;
        this.custAddress = otherData.custAddress;
        this.custCoName = otherData.custCoName;
        this.custPostCode = otherData.custPostCode;
        this.custPostAddress = otherData.custPostAddress;
    }

    
    /**
     * These fields are protected, so subclasses in the same package can read them without the
     * getters.
     */
    protected String instInstallationId;
    protected String instNetArea;
    /**
     * Start and end dates are unparsed strings, so no ordering between them is checked.
     */
    protected String instStartDate;
    protected String instEndDate;
    protected String instCustomerId;
    protected String instAddressType;
    protected String instAddressSeq;
    protected String instTariff;
    protected String instMeterNo;
    protected String instMeterType;
    /**
     * The meter constant is kept as text; callers must convert it before doing arithmetic.
     */
    protected String instMeterConstant;
    /**
     * Set through the constructor, the copy constructor or setInstInvoiceStop, and read through
     * getInstnstInvoiceStop.
     */
    protected String instInvoiceStop;
    protected String custCustomerType;
    protected String custFirstName;
    protected String custLastName;
    protected String custOrgNr;
    protected String custAddress;
    protected String custCoName;
    protected String custPostCode;
    protected String custPostAddress;
	
    
	/**
	 * Getter for property instInstallationId.
	 * @return Value of property instInstallationId.
	 */
	public String getInstInstallationId() {
		return instInstallationId;
	}

	/**
	 * Setter for property instInstallationId.
	 * @param instInstallationId New value of property instInstallationId.
	 */
	public void setInstInstallationId(String instInstallationId) {
		this.instInstallationId = instInstallationId;
	}
	
    /**
	 * Getter for property instNetArea.
	 * @return Value of property instNetArea.
	 */
	public String getInstNetArea() {
		return instNetArea;
	}

	/**
	 * Setter for property instNetArea.
	 * @param instNetArea New value of property instNetArea.
	 */
	public void setInstNetArea(String instNetArea) {
		this.instNetArea = instNetArea;
	}
	/**
	 * Getter for property instStartDate.
	 * @return Value of property instStartDate.
	 */
	public String getInstStartDate() {
		return instStartDate;
	}

	/**
	 * Setter for property instStartDate.
	 * @param instStartDate New value of property instStartDate.
	 */
	public void setInstStartDate(String instStartDate) {
		this.instStartDate = instStartDate;
	}
	/**
	 * Getter for property instEndDate.
	 * @return Value of property instEndDate.
	 */
	public String getInstEndDate() {
		return instEndDate;
	}

	/**
	 * Setter for property instEndDate.
	 * @param instEndDate New value of property instEndDate.
	 */
	public void setInstEndDate(String instEndDate) {
		this.instEndDate = instEndDate;
	}
	/**
	 * Getter for property instCustomerId.
	 * @return Value of property instCustomerId.
	 */
	public String getInstCustomerId() {
		return instCustomerId;
	}

	/**
	 * Setter for property instCustomerId.
	 * @param instCustomerId New value of property instCustomerId.
	 */
	public void setInstCustomerId(String instCustomerId) {
		this.instCustomerId = instCustomerId;
	}
	/**
	 * Getter for property instAddressType.
	 * @return Value of property instAddressType.
	 */
	public String getInstAddressType() {
		return instAddressType;
	}

	/**
	 * Setter for property instAddressType.
	 * @param instAddressType New value of property instAddressType.
	 */
	public void setInstAddressType(String instAddressType) {
		this.instAddressType = instAddressType;
	}
	/**
	 * Getter for property instAddressSeq.
	 * @return Value of property instAddressSeq.
	 */
	public String getInstAddressSeq() {
		return instAddressSeq;
	}

	/**
	 * Setter for property instAddressSeq.
	 * @param instAddressSeq New value of property instAddressSeq.
	 */
	public void setInstAddressSeq(String instAddressSeq) {
		this.instAddressSeq = instAddressSeq;
	}
	
	/**
	 * Getter for property instTariff.
	 * @return Value of property instTariff.
	 */
	public String getInstTariff() {
		return instTariff;
	}

	/**
	 * Setter for property instTariff.
	 * @param instTariff New value of property instTariff.
	 */
	public void setInstTariff(String instTariff) {
		this.instTariff = instTariff;
	}
	
	/**
	 * Getter for property instMeterNo.
	 * @return Value of property instMeterNo.
	 */
	public String getInstMeterNo() {
		return instMeterNo;
	}

	/**
	 * Setter for property instMeterNo.
	 * @param instMeterNo New value of property instMeterNo.
	 */
	public void setInstMeterNo(String instMeterNo) {
		this.instMeterNo = instMeterNo;
	}
	/**
	 * Getter for property instMeterType.
	 * @return Value of property instMeterType.
	 */
	public String getInstMeterType() {
		return instMeterType;
	}

	/**
	 * Setter for property instMeterType.
	 * @param instMeterType New value of property instMeterType.
	 */
	public void setInstMeterType(String instMeterType) {
		this.instMeterType = instMeterType;
	}
	
	/**
	 * Getter for property instMeterConstant.
	 * @return Value of property instMeterConstant.
	 */
	public String getInstMeterConstant() {
		return instMeterConstant;
	}

	/**
	 * Setter for property instMeterConstant.
	 * @param instMeterConstant New value of property instMeterConstant.
	 */
	public void setInstMeterConstant(String instMeterConstant) {
		this.instMeterConstant = instMeterConstant;
	}
	/**
	 * Getter for property instInvoiceStop.
	 * @return Value of property instInvoiceStop.
	 */
	public String getInstnstInvoiceStop() {
		return instInvoiceStop;
	}

	/**
	 * Setter for property instInvoiceStop.
	 * @param instInvoiceStop New value of property instInvoiceStop.
	 */
	public void setInstInvoiceStop(String instInvoiceStop) {
		this.instInvoiceStop = instInvoiceStop;
	}
	/**
	 * Getter for property custCustomerType.
	 * @return Value of property custCustomerType.
	 */
	public String getCustCustomerType() {
		return custCustomerType;
	}

	/**
	 * Setter for property custCustomerType.
	 * @param custCustomerType New value of property custCustomerType.
	 */
	public void setCustCustomerType(String custCustomerType) {
		this.custCustomerType = custCustomerType;
	}
	/**
	 * Getter for property custFirstName.
	 * @return Value of property custFirstName.
	 */
	public String getCustFirstName() {
		return custFirstName;
	}

	/**
	 * Setter for property custFirstName.
	 * @param custFirstName New value of property custFirstName.
	 */
	public void setCustFirstName(String custFirstName) {
		this.custFirstName = custFirstName;
	}
	
	/**
	 * Getter for property custLastName.
	 * @return Value of property custLastName.
	 */
	public String getCustLastName() {
		return custLastName;
	}

	/**
	 * Setter for property custLastName.
	 * @param custLastName New value of property custLastName.
	 */
	public void setCustLastName(String custLastName) {
		this.custLastName = custLastName;
	}
	
	/**
	 * Getter for property custOrgNr.
	 * @return Value of property custOrgNr.
	 */
	public String getCustOrgNr() {
		return custOrgNr;
	}

	/**
	 * Setter for property custOrgNr.
	 * @param custOrgNr New value of property custOrgNr.
	 */
	public void setCustOrgNr(String custOrgNr) {
		this.custOrgNr = custOrgNr;
	}
	/**
	 * Getter for property custAddress.
	 * @return Value of property custAddress.
	 */
	public String getCustAddress() {
		return custAddress;
	}

	/**
	 * Setter for property custAddress.
	 * @param custAddress New value of property custAddress.
	 */
	public void setCustAddress(String custAddress) {
		this.custAddress = custAddress;
	}
	
	/**
	 * Getter for property custCoName.
	 * @return Value of property custCoName.
	 */
	public String getCustCoName() {
		return custCoName;
	}

	/**
	 * Setter for property custCoName.
	 * @param custCoName New value of property custCoName.
	 */
	public void setCustCoName(String custCoName) {
		this.custCoName = custCoName;
	}
	
	/**
	 * Getter for property custPostCode.
	 * @return Value of property custPostCode.
	 */
	public String getCustPostCode() {
		return custPostCode;
	}

	/**
	 * Setter for property custPostCode.
	 * @param custPostCode New value of property custPostCode.
	 */
	public void setCustPostCode(String custPostCode) {
		this.custPostCode = custPostCode;
	}
	/**
	 * Getter for property custPostAddress.
	 * @return Value of property custPostAddress.
	 */
	public String getCustPostAddress() {
		return custPostAddress;
	}

	/**
	 * Setter for property custPostAddress.
	 * @param custPostAddress New value of property custPostAddress.
	 */
	public void setCustPostAddress(String custPostAddress) {
		this.custPostAddress = custPostAddress;
	}
	
}
