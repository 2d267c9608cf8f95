/*
 * Holds, in one serializable object, the data that a reading case carries between a caller and the
 * service. That data is the case record, the installation and its customer links, two meter
 * readings, a timestamp, an address, notes, a captured exception and three booleans. The class has
 * no logic of its own: every field is read and written through a plain getter and setter pair, and
 * nothing keeps the fields consistent with each other. The four-argument constructor fills only
 * the case, installation-customer, installation and composite customer. Everything else stays null
 * or false until its setter runs.
 */
package se.melritix.kss.ejb.service.cases.readingcases;

import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

/**
 * Declares Serializable directly as well as extending KSSSerializer, so the Serializable contract
 * holds whatever the superclass declares.
 */
public class CompositeReadingCaseVO
extends KSSSerializer
implements Serializable {
    /**
     * Reference fields are protected, so subclasses can read and write them directly without the
     * accessors, and each one starts null.
     */
    protected CaseBeanData caseData = null;
    protected InstCustomerBeanData instCustomerData = null;
    protected InstallationBeanData installationData = null;
    /**
     * customerData and compositeCustomerVO are separate slots, and neither setter touches the
     * other, so a caller that reads both must set both.
     */
    protected CustomerBeanData customerData = null;
    /**
     * mvo and mvoOld are independent slots of the same type: nothing here copies one into the
     * other, so moving the current reading into the old slot takes two setter calls.
     */
    protected MeterReadingVO mvo = null;
    protected MeterReadingVO mvoOld = null;
    protected CompositeCustomerVO compositeCustomerVO = null;
    protected TimeStampBeanData timeStampBean = null;
    protected AddressBeanData addressBean = null;
    /**
     * Unlike the other fields this one is private, so subclasses reach the notes only through
     * getCompNotes and setCompNotes.
     */
    private CompositeNotesVO compNotes;
    /**
     * The exception is kept as a value rather than thrown here, so it is serialized along with the
     * rest of the case data and stays null until a setter stores one.
     */
    protected UnreasonableMeterReadingException unreasonableMeterReadingException;
    /**
     * A plain boolean that defaults to false, and this class gives it no further meaning.
     */
    protected boolean flag;
    /**
     * Both supplier-change booleans start false and are independent: setting one never changes the
     * other.
     */
    protected boolean recalculateSupplierChangeMeterReading = false;
    protected boolean enableSupplierChangeRecalculation = false;

    /**
     * Leaves every reference null and every boolean false, so callers fill the object through
     * setters.
     */
    public CompositeReadingCaseVO() {
    }

    /**
     * Stores the four references as given, without copying, so later changes to those objects show
     * through this one; the remaining fields keep their defaults.
     */
    public CompositeReadingCaseVO(CaseBeanData caseData, InstCustomerBeanData instCustomerData, InstallationBeanData installationData, CompositeCustomerVO compositeCustomerVO) {
        this.caseData = caseData;
        this.instCustomerData = instCustomerData;
        this.installationData = installationData;
        this.compositeCustomerVO = compositeCustomerVO;
    }

    public CaseBeanData getCaseData() {
        return this.caseData;
    }

    public void setCaseData(CaseBeanData caseData) {
        this.caseData = caseData;
    }

    public InstCustomerBeanData getInstCustomerData() {
        return this.instCustomerData;
    }

    public void setInstCustomerData(InstCustomerBeanData instCustomerData) {
        this.instCustomerData = instCustomerData;
    }

    public InstallationBeanData getInstallationData() {
        return this.installationData;
    }

    public void setInstallationData(InstallationBeanData installationData) {
        this.installationData = installationData;
    }

    public CompositeCustomerVO getCompositeCustomerVO() {
        return this.compositeCustomerVO;
    }

    public void setCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) {
        this.compositeCustomerVO = compositeCustomerVO;
    }

    public CustomerBeanData getCustomerData() {
        return this.customerData;
    }

    public void setCustomerData(CustomerBeanData customerData) {
        this.customerData = customerData;
    }

    public MeterReadingVO getMvo() {
        return this.mvo;
    }

    public void setMvo(MeterReadingVO mvo) {
        this.mvo = mvo;
    }

    public MeterReadingVO getMvoOld() {
        return this.mvoOld;
    }

    public void setMvoOld(MeterReadingVO mvoOld) {
        this.mvoOld = mvoOld;
    }

    public TimeStampBeanData getTimeStampBean() {
        return this.timeStampBean;
    }

    public void setTimeStampBean(TimeStampBeanData timeStampBean) {
        this.timeStampBean = timeStampBean;
    }

    public AddressBeanData getAddressBean() {
        return this.addressBean;
    }

    public void setAddressBean(AddressBeanData addressBean) {
        this.addressBean = addressBean;
    }

    public UnreasonableMeterReadingException getUnreasonableMeterReadingException() {
        return this.unreasonableMeterReadingException;
    }

    public void setUnreasonableMeterReadingException(UnreasonableMeterReadingException unreasonableMeterReadingException) {
        this.unreasonableMeterReadingException = unreasonableMeterReadingException;
    }

    public CompositeNotesVO getCompNotes() {
        return this.compNotes;
    }

    public void setCompNotes(CompositeNotesVO compNotes) {
        this.compNotes = compNotes;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Named without an "is" or "get" prefix, so JavaBeans introspection does not treat it as the
     * property getter; callers must invoke it by name.
     */
    public boolean recalculateSupplierChangeMeterReading() {
        return this.recalculateSupplierChangeMeterReading;
    }

    public void setRecalculateSupplierChangeMeterReading(boolean recalculateSupplierChangeMeterReading) {
        this.recalculateSupplierChangeMeterReading = recalculateSupplierChangeMeterReading;
    }

    /**
     * Same naming as above: only the setter follows the JavaBeans pattern.
     */
    public boolean enableSupplierChangeRecalculation() {
        return this.enableSupplierChangeRecalculation;
    }

    public void setEnableSupplierChangeRecalculation(boolean enableSupplierChangeRecalculation) {
        this.enableSupplierChangeRecalculation = enableSupplierChangeRecalculation;
    }
}
