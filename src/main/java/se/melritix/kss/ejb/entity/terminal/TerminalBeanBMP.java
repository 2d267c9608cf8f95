/*
 * Wraps the terminal entity bean's persistent string properties with change tracking for
 * bean-managed persistence. Every setter marks the instance dirty and drops the cached
 * TerminalBeanData snapshot, so ejbStore calls the parent's write only when something changed
 * since the last load or store. getData builds that snapshot lazily from the getters. setData
 * copies a snapshot's values back through the setters and then either stores at once or, when
 * reached through setDataInternal, only resets the dirty flag. ejbLoad and ejbPassivate also drop
 * the snapshot.
 */
package se.melritix.kss.ejb.entity.terminal;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TerminalBeanBMP extends TerminalBean implements EntityBean {

    public java.lang.String getTTerminalId() {
        return super.getTTerminalId();
    }
    /**
     * Each setter follows the same three steps: store the value in the parent bean, mark the
     * instance dirty, and clear the cached snapshot so the next getData reflects the new value.
     * The flag is set even when the new value equals the old one, so setTStatus("A") on a status
     * that is already "A" still makes the next ejbStore write.
     */
    public void setTTerminalId(java.lang.String pTTerminalId) {
        super.setTTerminalId(pTTerminalId);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTGroupId() {
        return super.getTGroupId();
    }
    public void setTGroupId(java.lang.String pTGroupId) {
        super.setTGroupId(pTGroupId);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTTelephoneNo() {
        return super.getTTelephoneNo();
    }
    public void setTTelephoneNo(java.lang.String pTTelephoneNo) {
        super.setTTelephoneNo(pTTelephoneNo);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTStatus() {
        return super.getTStatus();
    }
    public void setTStatus(java.lang.String pTStatus) {
        super.setTStatus(pTStatus);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTManufId() {
        return super.getTManufId();
    }
    public void setTManufId(java.lang.String pTManufId) {
        super.setTManufId(pTManufId);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTManufactureDate() {
        return super.getTManufactureDate();
    }
    public void setTManufactureDate(java.lang.String pTManufactureDate) {
        super.setTManufactureDate(pTManufactureDate);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTPurchasePrice() {
        return super.getTPurchasePrice();
    }
    public void setTPurchasePrice(java.lang.String pTPurchasePrice) {
        super.setTPurchasePrice(pTPurchasePrice);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTStartDate() {
        return super.getTStartDate();
    }
    public void setTStartDate(java.lang.String pTStartDate) {
        super.setTStartDate(pTStartDate);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTEndDate() {
        return super.getTEndDate();
    }
    public void setTEndDate(java.lang.String pTEndDate) {
        super.setTEndDate(pTEndDate);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTProgVersion() {
        return super.getTProgVersion();
    }
    public void setTProgVersion(java.lang.String pTProgVersion) {
        super.setTProgVersion(pTProgVersion);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTTransfSubstation() {
        return super.getTTransfSubstation();
    }
    public void setTTransfSubstation(java.lang.String pTTransfSubstation) {
        super.setTTransfSubstation(pTTransfSubstation);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTNoOfInputs() {
        return super.getTNoOfInputs();
    }
    public void setTNoOfInputs(java.lang.String pTNoOfInputs) {
        super.setTNoOfInputs(pTNoOfInputs);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTNoOfOutputs() {
        return super.getTNoOfOutputs();
    }
    public void setTNoOfOutputs(java.lang.String pTNoOfOutputs) {
        super.setTNoOfOutputs(pTNoOfOutputs);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTBatteryChange() {
        return super.getTBatteryChange();
    }
    public void setTBatteryChange(java.lang.String pTBatteryChange) {
        super.setTBatteryChange(pTBatteryChange);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTNextBatteryChange() {
        return super.getTNextBatteryChange();
    }
    public void setTNextBatteryChange(java.lang.String pTNextBatteryChange) {
        super.setTNextBatteryChange(pTNextBatteryChange);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTSuperCondensator() {
        return super.getTSuperCondensator();
    }
    public void setTSuperCondensator(java.lang.String pTSuperCondensator) {
        super.setTSuperCondensator(pTSuperCondensator);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTPhoneSubscriptionOwner() {
        return super.getTPhoneSubscriptionOwner();
    }
    public void setTPhoneSubscriptionOwner(java.lang.String pTPhoneSubscriptionOwner) {
        super.setTPhoneSubscriptionOwner(pTPhoneSubscriptionOwner);
        makeXDirty();
        dataHolder = null;
    }

    public java.lang.String getTFactoryId() {
        return super.getTFactoryId();
    }
    public void setTFactoryId(java.lang.String pTFactoryId) {
        super.setTFactoryId(pTFactoryId);
        makeXDirty();
        dataHolder = null;
    }

    /**
     * True once any setter has run since the last ejbLoad, ejbStore or setDataInternal; ejbStore
     * reads it to decide whether to write.
     */
    private boolean xdirty;

    public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty() {
        this.xdirty = true;
    }

    protected void makeXClean() {
        this.xdirty = false;
    }

    /**
     * Chooses what setData does after copying: true stores right away, false only clears the dirty
     * flag. setDataInternal is the only code here that sets it to false, and it sets it back to
     * true afterwards.
     */
    private boolean doStore = true;

    static final long serialVersionUID = 8944336754431848226L;

    /**
     * Cached result of getData; null means it must be rebuilt from the current property values.
     */
    private TerminalBeanData dataHolder;

    /**
     * Copies every property except the terminal id, which is left as it is, through the tracking
     * setters, so the instance is dirty afterwards. A null argument fails on the first getter call
     * and, like any other failure while copying or storing, is rethrown wrapped in EJBException.
     */
    public void setData(TerminalBeanData data) {
        try {
            setTGroupId(data.getTGroupId());
            setTTelephoneNo(data.getTTelephoneNo());
            setTStatus(data.getTStatus());
            setTManufId(data.getTManufId());
            setTManufactureDate(data.getTManufactureDate());
            setTPurchasePrice(data.getTPurchasePrice());
            setTStartDate(data.getTStartDate());
            setTEndDate(data.getTEndDate());
            setTProgVersion(data.getTProgVersion());
            setTTransfSubstation(data.getTTransfSubstation());
            setTNoOfInputs(data.getTNoOfInputs());
            setTNoOfOutputs(data.getTNoOfOutputs());
            setTBatteryChange(data.getTBatteryChange());
            setTNextBatteryChange(data.getTNextBatteryChange());
            setTSuperCondensator(data.getTSuperCondensator());
            setTPhoneSubscriptionOwner(data.getTPhoneSubscriptionOwner());
            setTFactoryId(data.getTFactoryId());
            dataHolder = null;
        } catch (Exception e) {
            throw new EJBException(e);
        }
        
        // With doStore true the values just copied reach ejbStore while dirty, so they are written
        // at once; with doStore false they stay only in memory and the flag is cleared, so a later
        // ejbStore skips the write unless another setter runs first.
        try {
            if (doStore) {
                ejbStore();    
            } else {
                makeXClean();
            }
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        
    }

    /**
     * Applies a snapshot without triggering a write: the setters still mark the instance dirty,
     * but setData then clears the flag instead of calling ejbStore.
     */
    protected void setDataInternal(TerminalBeanData data) {
        doStore = false;
        setData(data);
        doStore = true;
    }

    /**
     * Builds the snapshot once from the getters, terminal id included, and returns that same
     * object on later calls until a setter, setData, ejbLoad or ejbPassivate clears it. Failures
     * while building are rethrown as EJBException.
     */
    public TerminalBeanData getData() {
        if (dataHolder == null) {
            try {
                dataHolder = new TerminalBeanData();
                dataHolder.setTTerminalId(getTTerminalId());
                dataHolder.setTGroupId(getTGroupId());
                dataHolder.setTTelephoneNo(getTTelephoneNo());
                dataHolder.setTStatus(getTStatus());
                dataHolder.setTManufId(getTManufId());
                dataHolder.setTManufactureDate(getTManufactureDate());
                dataHolder.setTPurchasePrice(getTPurchasePrice());
                dataHolder.setTStartDate(getTStartDate());
                dataHolder.setTEndDate(getTEndDate());
                dataHolder.setTProgVersion(getTProgVersion());
                dataHolder.setTTransfSubstation(getTTransfSubstation());
                dataHolder.setTNoOfInputs(getTNoOfInputs());
                dataHolder.setTNoOfOutputs(getTNoOfOutputs());
                dataHolder.setTBatteryChange(getTBatteryChange());
                dataHolder.setTNextBatteryChange(getTNextBatteryChange());
                dataHolder.setTSuperCondensator(getTSuperCondensator());
                dataHolder.setTPhoneSubscriptionOwner(getTPhoneSubscriptionOwner());
                dataHolder.setTFactoryId(getTFactoryId());
            } catch (Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * After the parent reloads the state, the flag is cleared so the freshly read values do not
     * count as changes. The old snapshot is dropped because it may hold values from before the
     * reload.
     */
    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    /**
     * Skips the parent's write when no setter has run since the last load or store. Either way the
     * flag ends cleared, so two stores in a row write at most once.
     */
    public void ejbStore() throws EJBException {
        if (isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    /**
     *  Classes subclassing the Base EJBs need also to invoke super methods.
     */
    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        // A passivated instance can be handed to another identity by the container, so a snapshot
        // of this identity's values is discarded here.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws EJBException, RemoveException {
        super.ejbRemove();
    }
}
