/*
 * Adds change tracking and a cached snapshot object on top of CaseReparationBean, whose getters,
 * setters and lifecycle callbacks this class calls through super. Each setter marks the bean dirty
 * and drops the cached CaseReparationBeanData, so getData rebuilds it from current values on its
 * next call. setData copies a snapshot back into the fields and then either stores through
 * ejbStore or just clears the flag. ejbStore calls super.ejbStore only while the dirty flag is
 * set, so a call with no changes skips the write.
 */
package se.melritix.kss.ejb.entity.cases.casereparation;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class CaseReparationBeanBMP
        extends CaseReparationBean
        implements EntityBean {

    public String getCaseId() {
        String value = super.getCaseId();
        return value;
    }

    /**
     * Each setter below follows the same three steps: hand the value to the superclass, set the
     * dirty flag so the next ejbStore writes, and null the cached holder so a later getData does
     * not return a snapshot taken before this change.
     */
    public void setCaseId(String caseId) {
        super.setCaseId(caseId);
        makeXDirty();
        dataHolder = null;
    }

    public String getInsuranceCompany() {
        String value = super.getInsuranceCompany();
        return value;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        super.setInsuranceCompany(insuranceCompany);
        makeXDirty();
        dataHolder = null;
    }

    public String getInsuranceNumber() {
        String value = super.getInsuranceNumber();
        return value;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        super.setInsuranceNumber(insuranceNumber);
        makeXDirty();
        dataHolder = null;
    }

    public String getAccountNumber() {
        String value = super.getAccountNumber();
        return value;
    }

    public void setAccountNumber(String accountNumber) {
        super.setAccountNumber(accountNumber);
        makeXDirty();
        dataHolder = null;
    }

    public String getDamageDate() {
        String value = super.getDamageDate();
        return value;
    }

    public void setDamageDate(String damageDate) {
        super.setDamageDate(damageDate);
        makeXDirty();
        dataHolder = null;
    }

    public String getDamageDescription() {
        String value = super.getDamageDescription();
        return value;
    }

    public void setDamageDescription(String damageDescription) {
        super.setDamageDescription(damageDescription);
        makeXDirty();
        dataHolder = null;
    }

    public String getComplementaryInformation() {
        String value = super.getComplementaryInformation();
        return value;
    }

    public void setComplementaryInformation(String complementaryInformation) {
        super.setComplementaryInformation(complementaryInformation);
        makeXDirty();
        dataHolder = null;
    }

    public String getExternalSystem() {
        String value = super.getExternalSystem();
        return value;
    }

    public void setExternalSystem(String externalSystem) {
        super.setExternalSystem(externalSystem);
        makeXDirty();
        dataHolder = null;
    }

    public String getReplyToCustomer() {
        String value = super.getReplyToCustomer();
        return value;
    }

    public void setReplyToCustomer(String replyToCustomer) {
        super.setReplyToCustomer(replyToCustomer);
        makeXDirty();
        dataHolder = null;
    }

    public String getLine() {
        String value = super.getLine();
        return value;
    }

    public void setLine(String line) {
        super.setLine(line);
        makeXDirty();
        dataHolder = null;
    }

    public String getPriority() {
        String value = super.getPriority();
        return value;
    }

    public void setPriority(String priority) {
        super.setPriority(priority);
        makeXDirty();
        dataHolder = null;
    }

    public String getLsp() {
        String value = super.getLsp();
        return value;
    }

    public void setLsp(String lsp) {
        super.setLsp(lsp);
        makeXDirty();
        dataHolder = null;
    }

    public String getHsp() {
        String value = super.getHsp();
        return value;
    }

    public void setHsp(String hsp) {
        super.setHsp(hsp);
        makeXDirty();
        dataHolder = null;
    }

    public String getNetStation() {
        String value = super.getNetStation();
        return value;
    }

    public void setNetStation(String netStation) {
        super.setNetStation(netStation);
        makeXDirty();
        dataHolder = null;
    }

    public String getInstGroup() {
        String value = super.getInstGroup();
        return value;
    }

    public void setInstGroup(String instGroup) {
        super.setInstGroup(instGroup);
        makeXDirty();
        dataHolder = null;
    }

    public String getReminderInDays() {
        String value = super.getReminderInDays();
        return value;
    }

    public void setReminderInDays(String reminderInDays) {
        super.setReminderInDays(reminderInDays);
        makeXDirty();
        dataHolder = null;
    }

    //Dirty Flag

    /**
     * Check if the ejb data has changed.
     * The result can be used to do conditional store (ejbStore).
     */
    public boolean isXModified() {
        // Reads the flag that each setter sets and makeXClean clears; ejbStore uses it to decide
        // whether to write.
        return xdirty;
    }

    /**
     * Set the X dirty flag to true.
     */
    protected void makeXDirty() {
        xdirty = true;
    }

    /**
     * Set the X dirty flag to false.
     */
    protected void makeXClean() {
        xdirty = false;
    }

    /**
     * Flag that defines if this entity bean is modified or not.
     */
    private boolean xdirty;

    /**
     * Do we store ourselves or is the user resposible for storing.
     */
    private boolean doStore = true;

    /**
     * To generate SerialVersion
     */
    static final long serialVersionUID = -3596232622440456499L;

    /**
     * Data holder object.
     */
    private CaseReparationBeanData dataHolder;


    /**
     * Copies fifteen fields from the given holder into the bean through this class's own setters;
     * caseId is not copied, so the key stays unchanged. Because each setter marks the bean dirty,
     * the following ejbStore calls super.ejbStore even when the copied values equal the current
     * ones. A null holder, or any setter failure, surfaces as an EJBException, and fields already
     * set before the failure keep their new values.
     */
    public void setData(CaseReparationBeanData dataHolder) {

        //Distribute the information in the data holder.
        try {
            setInsuranceCompany(dataHolder.getInsuranceCompany());
            setInsuranceNumber(dataHolder.getInsuranceNumber());
            setAccountNumber(dataHolder.getAccountNumber());
            setDamageDate(dataHolder.getDamageDate());
            setDamageDescription(dataHolder.getDamageDescription());
            setComplementaryInformation(dataHolder.getComplementaryInformation());
            setExternalSystem(dataHolder.getExternalSystem());
            setReplyToCustomer(dataHolder.getReplyToCustomer());
            setLine(dataHolder.getLine());
            setPriority(dataHolder.getPriority());
            setLsp(dataHolder.getLsp());
            setHsp(dataHolder.getHsp());
            setNetStation(dataHolder.getNetStation());
            setInstGroup(dataHolder.getInstGroup());
            setReminderInDays(dataHolder.getReminderInDays());
            // The parameter hides the field, so this.dataHolder is needed to clear the cache
            // rather than the argument; the setters have already nulled it.
            this.dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }

        try {
            // With doStore true the bean stores itself at once through ejbStore; with doStore
            // false the new values stay only in memory and the flag is cleared, so a later
            // container ejbStore sees no change and skips the write unless another setter runs
            // first.
            if (doStore) {
                ejbStore();
            } else {
                makeXClean();
            }
        } catch (Exception re) {
            throw new EJBException(re);
        }

    }

    /**
     * Lets a caller fill the fields from a holder without the immediate store in setData, by
     * turning doStore off for the duration of that one call.
     */
    protected void setDataInternal(CaseReparationBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * Returns the cached data holder object, creating it from the current field values if needed.
     */
    public CaseReparationBeanData getData() {

        // Builds the snapshot only when none is cached; unlike setData it includes caseId, so all
        // sixteen fields are copied.
        if (dataHolder == null) {
            try {
                dataHolder = new CaseReparationBeanData();
                dataHolder.setCaseId(this.getCaseId());
                dataHolder.setInsuranceCompany(this.getInsuranceCompany());
                dataHolder.setInsuranceNumber(this.getInsuranceNumber());
                dataHolder.setAccountNumber(this.getAccountNumber());
                dataHolder.setDamageDate(this.getDamageDate());
                dataHolder.setDamageDescription(this.getDamageDescription());
                dataHolder.setComplementaryInformation(this.getComplementaryInformation());
                dataHolder.setExternalSystem(this.getExternalSystem());
                dataHolder.setReplyToCustomer(this.getReplyToCustomer());
                dataHolder.setLine(this.getLine());
                dataHolder.setPriority(this.getPriority());
                dataHolder.setLsp(this.getLsp());
                dataHolder.setHsp(this.getHsp());
                dataHolder.setNetStation(this.getNetStation());
                dataHolder.setInstGroup(this.getInstGroup());
                dataHolder.setReminderInDays(this.getReminderInDays());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        // Repeated calls return the same instance until a setter, setData, ejbLoad or ejbPassivate
        // clears it; changing the returned object does not change the bean's fields.
        return dataHolder;
    }

    // Entity Bean Callback Methods
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        // The fields now match storage, so the bean starts clean and any snapshot from before the
        // load is dropped.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // Skips super.ejbStore when no setter has run since the last load, store or clean; the
        // flag is cleared afterwards either way, so two stores in a row with no setter between
        // write at most once.
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // Drops the snapshot so it is not kept across passivation; getData rebuilds it after
        // activation.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) throws EJBException {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}
