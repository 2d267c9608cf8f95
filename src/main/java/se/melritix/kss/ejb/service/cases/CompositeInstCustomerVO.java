package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;

/**
 * Groups the data for one installation and its customer with the case being handled, so it can
 * travel between tiers as a single serializable object. Every reference field starts null except
 * the two vectors, which start empty.
 */
public class CompositeInstCustomerVO extends KSSSerializer implements Serializable {
	protected CustomerBeanData customerBeanData											= null;
	/**
	 * Kept apart from customerBeanData, so the current customer and a replacement customer can
	 * both be carried at once.
	 */
	protected CustomerBeanData newCustomerBeanData										= null;
	protected AddressBeanData addressBeanData											= null;
	protected InstallationBeanData installationBeanData									= null;
	protected InstCustomerBeanData instCustomerBeanData									= null;
	protected CaseBeanData caseBeanData													= null;
	/**
	 * Has the same type as caseBeanData but is filled only through its own setter, never by the
	 * full constructor.
	 */
	protected CaseBeanData casePerformerData											= null;
    /**
     * Raw, untyped vector. Callers must know the element type themselves, and the getter returns
     * this same instance, so changes made through it change this object.
     */
    protected Vector subCaseVec                                                         = new Vector();
    /**
     * Raw vector with the same sharing rules as subCaseVec. Its getter and setter hand over the
     * reference itself.
     */
    protected Vector instMeterVec                                                       = new Vector();

	public CompositeInstCustomerVO() {		
		
	}
	
		
	
	/**
	 * Stores every argument as given, with no null checks and no copying. Passing null for scvec
	 * or imvec replaces the empty default vectors, so getters can then return null. This
	 * constructor never sets casePerformerData, which stays null until setCasePerformerData is
	 * called.
	 */
	public CompositeInstCustomerVO(InstallationBeanData ibd, InstCustomerBeanData icbd, CustomerBeanData cbd, CustomerBeanData newcbd, AddressBeanData abd
								, CaseBeanData casebd, Vector scvec, Vector imvec) {
		this.installationBeanData = ibd;
		this.instCustomerBeanData = icbd;
		this.customerBeanData = cbd;
		this.addressBeanData = abd;
		this.caseBeanData = casebd;
        this.subCaseVec = scvec;
        this.instMeterVec = imvec;
        this.newCustomerBeanData = newcbd;
	}


	public CustomerBeanData getCustomerBeanData() {
		return customerBeanData;
	}

	/**
	 * @param customerBeanData The customerBeanData to set.
	 */
	public void setCustomerBeanData(CustomerBeanData customerBeanData) {
		this.customerBeanData = customerBeanData;
	}

	/**
	 * @return Returns the addressBeanData.
	 */
	public AddressBeanData getAddressBeanData() {
		return addressBeanData;
	}

	/**
	 * @param addressBeanData The addressBeanData to set.
	 */
	public void setAddressBeanData(AddressBeanData addressBeanData) {
		this.addressBeanData = addressBeanData;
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
	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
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
	 * @return Returns the caseBeanData.
	 */
	public CaseBeanData getCaseBeanData() {
		return caseBeanData;
	}
	/**
	 * @param caseBeanData The caseBeanData to set.
	 */
	public void setCaseBeanData(CaseBeanData caseBeanData) {
		this.caseBeanData = caseBeanData;
	}

	/**
	 * @return Returns the subCaseVec.
	 */
	public Vector getSubCaseVec() {
		return subCaseVec;
	}
	/**
	 * @param subCaseVec The subCaseVec to set.
	 */
	public void setSubCaseVec(Vector subCaseVec) {
		this.subCaseVec = subCaseVec;
	}

	/**
	 * @return Returns the newCustomerBeanData.
	 */
	public CustomerBeanData getNewCustomerBeanData() {
		return newCustomerBeanData;
	}


	/**
	 * @param newCustomerBeanData The newCustomerBeanData to set.
	 */
	public void setNewCustomerBeanData(CustomerBeanData newCustomerBeanData) {
		this.newCustomerBeanData = newCustomerBeanData;
	}


	/**
	 * @return Returns the instMeterVec.
	 */
	public Vector getInstMeterVec() {
		return instMeterVec;
	}


	/**
	 * @param instMeterVec The instMeterVec to set.
	 */
	public void setInstMeterVec(Vector instMeterVec) {
		this.instMeterVec = instMeterVec;
	}


	/**
	 * @return Returns the casePerformerData.
	 */
	public CaseBeanData getCasePerformerData() {
		return casePerformerData;
	}


	/**
	 * @param casePerformerData The casePerformerData to set.
	 */
	public void setCasePerformerData(CaseBeanData casePerformerData) {
		this.casePerformerData = casePerformerData;
	}
	
}
