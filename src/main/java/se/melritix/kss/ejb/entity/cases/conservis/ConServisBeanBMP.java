/*
 * Adds change tracking and a cached snapshot on top of the persistence inherited from
 * ConServisBean. Each field setter here writes through the superclass, raises the xdirty flag and
 * drops the cached ConServisBeanData. getData rebuilds that snapshot lazily from the getters.
 * setData copies a snapshot back in through the same setters and then either stores at once or
 * just clears the flag, depending on doStore. The container callbacks ejbLoad, ejbStore and
 * ejbPassivate read and reset the shared xdirty and dataHolder state, so a store only reaches the
 * superclass when a setter ran since the last load or store.
 */
package se.melritix.kss.ejb.entity.cases.conservis;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Wraps each field accessor of ConServisBean so that writes are recorded, and lets the lifecycle
 * callbacks skip the superclass store when nothing was written.
 */
public class ConServisBeanBMP extends ConServisBean implements EntityBean
{
    /**
     * Getters pass straight to the superclass and touch neither the dirty flag nor the cached
     * snapshot, so reading never forces a later store.
     */
    public String getServisNo()
    {
        return super.getServisNo();
    }
    /**
     * Field setters all follow this shape. The superclass setter runs first, then the change is
     * recorded, then the snapshot is discarded so the next getData sees the new value.
     */
    public void setServisNo(String servisNo)
    {
        super.setServisNo(servisNo);
        // The flag is raised even if the new value equals the old one, so any call to a setter
        // makes the next ejbStore write.
        makeXDirty();
        // Dropping the cache here is what keeps getData consistent. Without it, getData would keep
        // returning values captured before this call.
        dataHolder = null;
    }
    public String getInitialCost()
    {
        return super.getInitialCost();
    }
    public void setInitialCost(String initialCost)
    {
        super.setInitialCost(initialCost);
        makeXDirty();
        dataHolder = null;
    }
    public String getUtlContractor()
    {
        return super.getUtlContractor();
    }
    public void setUtlContractor(String utlContractor)
    {
        super.setUtlContractor(utlContractor);
        makeXDirty();
        dataHolder = null;
    }
    public String getNote()
    {
        return super.getNote();
    }
    public void setNote(String note)
    {
        super.setNote(note);
        makeXDirty();
        dataHolder = null;
    }
    public String getInvoicePayed()
    {
        return super.getInvoicePayed();
    }
    public void setInvoicePayed(String invoicePayed)
    {
        super.setInvoicePayed(invoicePayed);
        makeXDirty();
        dataHolder = null;
    }
    public String getServisResp()
    {
        return super.getServisResp();
    }
    public void setServisResp(String servisResp)
    {
        super.setServisResp(servisResp);
        makeXDirty();
        dataHolder = null;
    }
    public String getReplaceServis()
    {
        return super.getReplaceServis();
    }
    public void setReplaceServis(String replaceServis)
    {
        super.setReplaceServis(replaceServis);
        makeXDirty();
        dataHolder = null;
    }
    public String getVatId()
    {
        return super.getVatId();
    }
    public void setVatId(String vatId)
    {
        super.setVatId(vatId);
        makeXDirty();
        dataHolder = null;
    }
    public String getContractorId()
    {
        return super.getContractorId();
    }
    public void setContractorId(String contractorId)
    {
        super.setContractorId(contractorId);
        makeXDirty();
        dataHolder = null;
    }
    public String getAddingCost()
    {
        return super.getAddingCost();
    }
    public void setAddingCost(String addingCost)
    {
        super.setAddingCost(addingCost);
        makeXDirty();
        dataHolder = null;
    }
    public String getConnectionCostWithVat()
    {
        return super.getConnectionCostWithVat();
    }
    public void setConnectionCostWithVat(String connectionCostWithVat)
    {
        super.setConnectionCostWithVat(connectionCostWithVat);
        makeXDirty();
        dataHolder = null;
    }
    public String getConnectionCostWithoutVat()
    {
        return super.getConnectionCostWithoutVat();
    }
    public void setConnectionCostWithoutVat(String connectionCostWithoutVat)
    {
        super.setConnectionCostWithoutVat(connectionCostWithoutVat);
        makeXDirty();
        dataHolder = null;
    }
    public String getContractorCost()
    {
        return super.getContractorCost();
    }
    public void setContractorCost(String contractorCost)
    {
        super.setContractorCost(contractorCost);
        makeXDirty();
        dataHolder = null;
    }
    public String getInstallationStarted()
    {
        return super.getInstallationStarted();
    }
    public void setInstallationStarted(String installationStarted)
    {
        super.setInstallationStarted(installationStarted);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewServisType()
    {
        return super.getNewServisType();
    }
    public void setNewServisType(String newServisType)
    {
        super.setNewServisType(newServisType);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewCableType()
    {
        return super.getNewCableType();
    }
    public void setNewCableType(String newCableType)
    {
        super.setNewCableType(newCableType);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewFuse()
    {
        return super.getNewFuse();
    }
    public void setNewFuse(String newFuse)
    {
        super.setNewFuse(newFuse);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewCableFuse()
    {
        return super.getNewCableFuse();
    }
    public void setNewCableFuse(String newCableFuse)
    {
        super.setNewCableFuse(newCableFuse);
        makeXDirty();
        dataHolder = null;
    }
    public String getCaseId()
    {
        return super.getCaseId();
    }
    /**
     * CaseId is the value held by ConServisPK, yet its setter marks the bean dirty like any other
     * field. setData never calls it, so a snapshot cannot change the key.
     */
    public void setCaseId(String caseId)
    {
        super.setCaseId(caseId);
        makeXDirty();
        dataHolder = null;
    }
    public String getConnectionDate()
    {
        return super.getConnectionDate();
    }
    public void setConnectionDate(String connectionDate)
    {
        super.setConnectionDate(connectionDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getOrderNr()
    {
        return super.getOrderNr();
    }
    public void setOrderNr(String orderNr)
    {
        super.setOrderNr(orderNr);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewServisNo()
    {
        return super.getNewServisNo();
    }
    public void setNewServisNo(String newServisNo)
    {
        super.setNewServisNo(newServisNo);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewStreet()
    {
        return super.getNewStreet();
    }
    public void setNewStreet(String newStreet)
    {
        super.setNewStreet(newStreet);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewPostAddress()
    {
        return super.getNewPostAddress();
    }
    public void setNewPostAddress(String newPostAddress)
    {
        super.setNewPostAddress(newPostAddress);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewTotalLength()
    {
        return super.getNewTotalLength();
    }
    public void setNewTotalLength(String newTotalLength)
    {
        super.setNewTotalLength(newTotalLength);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewMaxSCC()
    {
        return super.getNewMaxSCC();
    }
    public void setNewMaxSCC(String newMaxSCC)
    {
        super.setNewMaxSCC(newMaxSCC);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewMaxSCCDate()
    {
        return super.getNewMaxSCCDate();
    }
    public void setNewMaxSCCDate(String newMaxSCCDate)
    {
        super.setNewMaxSCCDate(newMaxSCCDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewSCImp()
    {
        return super.getNewSCImp();
    }
    public void setNewSCImp(String newSCImp)
    {
        super.setNewSCImp(newSCImp);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewSCImpDate()
    {
        return super.getNewSCImpDate();
    }
    public void setNewSCImpDate(String newSCImpDate)
    {
        super.setNewSCImpDate(newSCImpDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewConnectionPoint()
    {
        return super.getNewConnectionPoint();
    }
    public void setNewConnectionPoint(String newConnectionPoint)
    {
        super.setNewConnectionPoint(newConnectionPoint);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewConnectionCapacity()
    {
        return super.getNewConnectionCapacity();
    }
    public void setNewConnectionCapacity(String newConnectionCapacity)
    {
        super.setNewConnectionCapacity(newConnectionCapacity);
        makeXDirty();
        dataHolder = null;
    }
    public String getMeterFuse()
    {
        return super.getMeterFuse();
    }
    public void setMeterFuse(String meterFuse)
    {
        super.setMeterFuse(meterFuse);
        makeXDirty();
        dataHolder = null;
    }
    public String getIMeterPlacement()
    {
        return super.getIMeterPlacement();
    }
    public void setIMeterPlacement(String iMeterPlacement)
    {
        super.setIMeterPlacement(iMeterPlacement);
        makeXDirty();
        dataHolder = null;
    }
    public String getIAddress()
    {
        return super.getIAddress();
    }
    public void setIAddress(String iAddress)
    {
        super.setIAddress(iAddress);
        makeXDirty();
        dataHolder = null;
    }
    public String getIPropertyNo()
    {
        return super.getIPropertyNo();
    }
    public void setIPropertyNo(String iPropertyNo)
    {
        super.setIPropertyNo(iPropertyNo);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewNoOfCables()
    {
        return super.getNewNoOfCables();
    }
    public void setNewNoOfCables(String newNoOfCables)
    {
        super.setNewNoOfCables(newNoOfCables);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewDistrict()
    {
        return super.getNewDistrict();
    }
    public void setNewDistrict(String newDistrict)
    {
        super.setNewDistrict(newDistrict);
        makeXDirty();
        dataHolder = null;
    }
    public String getDistrict()
    {
        return super.getDistrict();
    }
    public void setDistrict(String district)
    {
        super.setDistrict(district);
        makeXDirty();
        dataHolder = null;
    }
    public String getGisServerId()
    {
        return super.getGisServerId();
    }
    public void setGisServerId(String gisServerId)
    {
        super.setGisServerId(gisServerId);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewGisServerId()
    {
        return super.getNewGisServerId();
    }
    public void setNewGisServerId(String newGisServerId)
    {
        super.setNewGisServerId(newGisServerId);
        makeXDirty();
        dataHolder = null;
    }
    public String getAssembler()
    {
        return super.getAssembler();
    }
    public void setAssembler(String assembler)
    {
        super.setAssembler(assembler);
        makeXDirty();
        dataHolder = null;
    }
    public String getWorkDirector()
    {
        return super.getWorkDirector();
    }
    public void setWorkDirector(String workDirector)
    {
        super.setWorkDirector(workDirector);
        makeXDirty();
        dataHolder = null;
    }
    public String getTechnicalNo()
    {
        return super.getTechnicalNo();
    }
    public void setTechnicalNo(String technicalNo)
    {
        super.setTechnicalNo(technicalNo);
        makeXDirty();
        dataHolder = null;
    }
    public String getCustomerCategory()
    {
        return super.getCustomerCategory();
    }
    public void setCustomerCategory(String customerCategory)
    {
        super.setCustomerCategory(customerCategory);
        makeXDirty();
        dataHolder = null;
    }
    public String getSchemaNr()
    {
        return super.getSchemaNr();
    }
    public void setSchemaNr(String schemaNr)
    {
        super.setSchemaNr(schemaNr);
        makeXDirty();
        dataHolder = null;
    }
    public String getVoltageDate()
    {
        return super.getVoltageDate();
    }
    public void setVoltageDate(String voltageDate)
    {
        super.setVoltageDate(voltageDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getReportedFinishDate()
    {
        return super.getReportedFinishDate();
    }
    public void setReportedFinishDate(String reportedFinishDate)
    {
        super.setReportedFinishDate(reportedFinishDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewCableArea()
    {
        return super.getNewCableArea();
    }
    public void setNewCableArea(String newCableArea)
    {
        super.setNewCableArea(newCableArea);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewGCC()
    {
        return super.getNewGCC();
    }
    public void setNewGCC(String newGCC)
    {
        super.setNewGCC(newGCC);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewGCCDate()
    {
        return super.getNewGCCDate();
    }
    public void setNewGCCDate(String newGCCDate)
    {
        super.setNewGCCDate(newGCCDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewGCImp()
    {
        return super.getNewGCImp();
    }
    public void setNewGCImp(String newGCImp)
    {
        super.setNewGCImp(newGCImp);
        makeXDirty();
        dataHolder = null;
    }
    public String getNewGCImpDate()
    {
        return super.getNewGCImpDate();
    }
    public void setNewGCImpDate(String newGCImpDate)
    {
        super.setNewGCImpDate(newGCImpDate);
        makeXDirty();
        dataHolder = null;
    }
    public String getPGPlan()
    {
        return super.getPGPlan();
    }
    public void setPGPlan(String pGPlan)
    {
        super.setPGPlan(pGPlan);
        makeXDirty();
        dataHolder = null;
    }
    /**
     * Shared change marker. Any field setter sets it, and ejbLoad, ejbStore and the doStore ==
     * false branch of setData clear it. ejbStore reads it through isXModified.
     */
    private boolean xdirty;
    /**
     * Returns whether the xdirty flag is set or not.
     */
    public boolean isXModified()
    {
        return xdirty;
    }

    /**
     * Implementation sets the xdirty flag.
     */
    protected void makeXDirty()
    {
        xdirty = true;
    }
    /**
     * Implementation resets the xdirty flag.
     */
    protected void makeXClean()
    {
        xdirty = false;
    }
    /**
     * Chooses how setData finishes. When true, setData persists through ejbStore. When false, it
     * only clears the dirty flag. It is false only while setDataInternal is running.
     */
    private boolean doStore = true;

    /**
     * SerialVersionUID
     */
    static final long serialVersionUID = 897412433181929611L;

    /**
     * Lazily built snapshot returned by getData. It is null whenever a setter, setData, ejbLoad or
     * ejbPassivate has run since it was last built.
     */
    private ConServisBeanData dataHolder;

    /**
     * Copies the snapshot's values into the bean through the overriding setters and then finishes
     * according to doStore. A null argument fails on the first getter call, and that
     * NullPointerException comes back wrapped in an EJBException.
     */
    public void setData(ConServisBeanData dataHolder)
    {
        try
        {
            // Each call below marks the bean dirty, so after this block isXModified is true
            // whatever values were passed in.
            setServisNo(dataHolder.getServisNo());
            setInitialCost(dataHolder.getInitialCost());
            setUtlContractor(dataHolder.getUtlContractor());
            setNote(dataHolder.getNote());
            setInvoicePayed(dataHolder.getInvoicePayed());
            setServisResp(dataHolder.getServisResp());
            setReplaceServis(dataHolder.getReplaceServis());
            setVatId(dataHolder.getVatId());
            setContractorId(dataHolder.getContractorId());
            setAddingCost(dataHolder.getAddingCost());
            setConnectionCostWithVat(dataHolder.getConnectionCostWithVat());
            setConnectionCostWithoutVat(dataHolder.getConnectionCostWithoutVat());
            setContractorCost(dataHolder.getContractorCost());
            setInstallationStarted(dataHolder.getInstallationStarted());
            setNewServisType(dataHolder.getNewServisType());
            setNewCableType(dataHolder.getNewCableType());
            setNewFuse(dataHolder.getNewFuse());
            setNewCableFuse(dataHolder.getNewCableFuse());
            // CaseId is skipped between NewCableFuse and ConnectionDate, although getData copies
            // it out. The bean's key therefore survives any snapshot applied here.
            setConnectionDate(dataHolder.getConnectionDate());
            setOrderNr(dataHolder.getOrderNr());
            setNewServisNo(dataHolder.getNewServisNo());
            setNewStreet(dataHolder.getNewStreet());
            setNewPostAddress(dataHolder.getNewPostAddress());
            setNewTotalLength(dataHolder.getNewTotalLength());
            setNewMaxSCC(dataHolder.getNewMaxSCC());
            setNewMaxSCCDate(dataHolder.getNewMaxSCCDate());
            setNewSCImp(dataHolder.getNewSCImp());
            setNewSCImpDate(dataHolder.getNewSCImpDate());
            setNewConnectionPoint(dataHolder.getNewConnectionPoint());
            setNewConnectionCapacity(dataHolder.getNewConnectionCapacity());
            setMeterFuse(dataHolder.getMeterFuse());
            setIMeterPlacement(dataHolder.getIMeterPlacement());
            setIAddress(dataHolder.getIAddress());
            setIPropertyNo(dataHolder.getIPropertyNo());
            setNewNoOfCables(dataHolder.getNewNoOfCables());
            setNewDistrict(dataHolder.getNewDistrict());
            setDistrict(dataHolder.getDistrict());
            setGisServerId(dataHolder.getGisServerId());
            setNewGisServerId(dataHolder.getNewGisServerId());
            setAssembler(dataHolder.getAssembler());
            setWorkDirector(dataHolder.getWorkDirector());
            setTechnicalNo(dataHolder.getTechnicalNo());
            setCustomerCategory(dataHolder.getCustomerCategory());
            setSchemaNr(dataHolder.getSchemaNr());
            setVoltageDate(dataHolder.getVoltageDate());
            setReportedFinishDate(dataHolder.getReportedFinishDate());
            setNewCableArea(dataHolder.getNewCableArea());
            setNewGCC(dataHolder.getNewGCC());
            setNewGCCDate(dataHolder.getNewGCCDate());
            setNewGCImp(dataHolder.getNewGCImp());
            setNewGCImpDate(dataHolder.getNewGCImpDate());
            setPGPlan(dataHolder.getPGPlan());
            // The parameter shadows the field, so the explicit this is needed to clear the cached
            // snapshot rather than the local argument.
            this.dataHolder = null;
        }
        catch (Exception e)
        {
            // Any failure while copying, including a null snapshot, becomes an unchecked
            // EJBException. No store is attempted, but the setters that already ran keep their
            // values.
            throw new EJBException(e);
        }
        try
        {
            // The normal public path persists immediately. Because the copy above raised the flag,
            // ejbStore is certain to call super.ejbStore here.
            if (doStore)
            {
                ejbStore();
            }
            else
            {
                // Internal path. The copied values are treated as already persisted, so a later
                // ejbStore skips the superclass write unless another setter runs first.
                makeXClean();
            }
        }
        catch (Exception re)
        {
            // Failures from the store are also turned into EJBException. Because the flag is
            // cleared only after super.ejbStore returns, it stays set when that store throws.
            throw new EJBException(re);
        }
    }

    /**
     * Applies a snapshot without writing it out. doStore is switched off for just the duration of
     * the setData call.
     */
    protected void setDataInternal(ConServisBeanData dataHolder)
    {
        doStore = false;
        setData(dataHolder);
        // This restores the default, so later public setData calls store again. It runs only when
        // setData returns normally.
        doStore = true;
    }

    /**
     * Returns the cached snapshot when it exists, otherwise builds it from the current getters and
     * caches it. Repeated calls with no setter in between return the same object.
     */
    public ConServisBeanData getData()
    {
        // A null cache is the only trigger for rebuilding. Setters, setData, ejbLoad and
        // ejbPassivate all null it.
        if (dataHolder == null)
        {
            try
            {
                // The new object is assigned to the field before it is filled. If a getter throws
                // below, the field keeps this partly filled object, and later calls return it
                // without rebuilding.
                dataHolder = new ConServisBeanData();
                dataHolder.setServisNo(getServisNo());
                dataHolder.setInitialCost(getInitialCost());
                dataHolder.setUtlContractor(getUtlContractor());
                dataHolder.setNote(getNote());
                dataHolder.setInvoicePayed(getInvoicePayed());
                dataHolder.setServisResp(getServisResp());
                dataHolder.setReplaceServis(getReplaceServis());
                dataHolder.setVatId(getVatId());
                dataHolder.setContractorId(getContractorId());
                dataHolder.setAddingCost(getAddingCost());
                dataHolder.setConnectionCostWithVat(getConnectionCostWithVat());
                dataHolder.setConnectionCostWithoutVat(getConnectionCostWithoutVat());
                dataHolder.setContractorCost(getContractorCost());
                dataHolder.setInstallationStarted(getInstallationStarted());
                dataHolder.setNewServisType(getNewServisType());
                dataHolder.setNewCableType(getNewCableType());
                dataHolder.setNewFuse(getNewFuse());
                dataHolder.setNewCableFuse(getNewCableFuse());
                // Unlike setData, the snapshot includes CaseId, so callers can see the key even
                // though they cannot change it through setData.
                dataHolder.setCaseId(getCaseId());
                dataHolder.setConnectionDate(getConnectionDate());
                dataHolder.setOrderNr(getOrderNr());
                dataHolder.setNewServisNo(getNewServisNo());
                dataHolder.setNewStreet(getNewStreet());
                dataHolder.setNewPostAddress(getNewPostAddress());
                dataHolder.setNewTotalLength(getNewTotalLength());
                dataHolder.setNewMaxSCC(getNewMaxSCC());
                dataHolder.setNewMaxSCCDate(getNewMaxSCCDate());
                dataHolder.setNewSCImp(getNewSCImp());
                dataHolder.setNewSCImpDate(getNewSCImpDate());
                dataHolder.setNewConnectionPoint(getNewConnectionPoint());
                dataHolder.setNewConnectionCapacity(getNewConnectionCapacity());
                dataHolder.setMeterFuse(getMeterFuse());
                dataHolder.setIMeterPlacement(getIMeterPlacement());
                dataHolder.setIAddress(getIAddress());
                dataHolder.setIPropertyNo(getIPropertyNo());
                dataHolder.setNewNoOfCables(getNewNoOfCables());
                dataHolder.setNewDistrict(getNewDistrict());
                dataHolder.setDistrict(getDistrict());
                dataHolder.setGisServerId(getGisServerId());
                dataHolder.setNewGisServerId(getNewGisServerId());
                dataHolder.setAssembler(getAssembler());
                dataHolder.setWorkDirector(getWorkDirector());
                dataHolder.setTechnicalNo(getTechnicalNo());
                dataHolder.setCustomerCategory(getCustomerCategory());
                dataHolder.setSchemaNr(getSchemaNr());
                dataHolder.setVoltageDate(getVoltageDate());
                dataHolder.setReportedFinishDate(getReportedFinishDate());
                dataHolder.setNewCableArea(getNewCableArea());
                dataHolder.setNewGCC(getNewGCC());
                dataHolder.setNewGCCDate(getNewGCCDate());
                dataHolder.setNewGCImp(getNewGCImp());
                dataHolder.setNewGCImpDate(getNewGCImpDate());
                dataHolder.setPGPlan(getPGPlan());
            }
            catch (Exception e)
            {
                // Copy failures surface as unchecked EJBException, the same as in setData.
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * Reloads state through the superclass, then marks the bean as matching storage again.
     */
    public void ejbLoad() throws EJBException
    {
        super.ejbLoad();
        // Clearing the flag after the load means the next ejbStore skips the write unless a setter
        // runs afterwards.
        makeXClean();
        // Any snapshot built before the reload may hold old values, so it is discarded and rebuilt
        // on the next getData.
        dataHolder = null;
    }
    /**
     * Writes through the superclass only when a setter has run since the last clean point. For
     * example, after setNote the first ejbStore writes and clears the flag, and a second ejbStore
     * with no setter in between does nothing.
     */
    public void ejbStore() throws EJBException
    {
        if (isXModified())
        {
            super.ejbStore();
        }
        // Reached whether or not a write happened. If super.ejbStore throws, this line is skipped
        // and the bean stays dirty.
        makeXClean();
    }
    /**
     * Activation leaves xdirty and the cache as they are. The cache was already dropped when the
     * bean was passivated.
     */
    public void ejbActivate() throws EJBException
    {
        super.ejbActivate();
    }
    public void ejbPassivate() throws EJBException
    {
        super.ejbPassivate();
        // The snapshot is released on passivation, so a reactivated bean rebuilds it from its
        // fields on the next getData.
        dataHolder = null;
    }
    /**
     * Context handling is left entirely to the superclass. The dirty flag and snapshot are not
     * touched when a context is set or unset.
     */
    public void setEntityContext(EntityContext ctx) throws EJBException
    {
        super.setEntityContext(ctx);
    }
    public void unsetEntityContext() throws EJBException
    {
        super.unsetEntityContext();
    }
    /**
     * Removal passes straight to the superclass. The dirty flag and cached snapshot are left as
     * they are.
     */
    public void ejbRemove() throws EJBException, RemoveException
    {
        super.ejbRemove();
    }
}
