package se.melritix.kss.ejb.entity.pricelistelementperiod;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Implementation bean for Enterprise Bean: PriceListElementPeriod
 */
public class PriceListElementPeriodBeanBMP extends PriceListElementPeriodBean implements EntityBean {

    //~ Instance/static variables --------------------------------------------------------

    // mediates manual storage mode.
    private boolean xdirty;

    /**
     * Use all Properties here since their data access to perform state
     * dependent back end accesses always get sucked through the associated
     * getXXX() and setXXX() methods, rather than their local counterparts
     */


    /**
     * getPlepPeriodId getter
     * mandatory property
     */
    public java.lang.String getPlepPeriodId() {
        return super.getPlepPeriodId();
    }

    /**
     * setPlepPeriodId setter
     * mandatory property
     */
    public void setPlepPeriodId(java.lang.String plepPeriodId) {
        // Each setter marks the bean changed and drops the cached holder, so the next getData
        // rebuilds it.
        super.setPlepPeriodId(plepPeriodId);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * getPlepPeriodCode getter
     */
    public java.lang.String getPlepPeriodCode() {
        return super.getPlepPeriodCode();
    }

    /**
     * setPlepPeriodCode setter
     */
    public void setPlepPeriodCode(java.lang.String plepPeriodCode) {
        super.setPlepPeriodCode(plepPeriodCode);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * getPlepPeriodDesc getter
     */
    public java.lang.String getPlepPeriodDesc() {
        return super.getPlepPeriodDesc();
    }

    /**
     * setPlepPeriodDesc setter
     */
    public void setPlepPeriodDesc(java.lang.String plepPeriodDesc) {
        super.setPlepPeriodDesc(plepPeriodDesc);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * getPlepCounterCode getter
     */
    public java.lang.String getPlepCounterCode() {
        return super.getPlepCounterCode();
    }

    /**
     * setPlepCounterCode setter
     */
    public void setPlepCounterCode(java.lang.String plepCounterCode) {
        super.setPlepCounterCode(plepCounterCode);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * getPlepComments getter
     */
    public java.lang.String getPlepComments() {
        return super.getPlepComments();
    }

    /**
     * setPlepComments setter
     */
    public void setPlepComments(java.lang.String plepComments) {
        super.setPlepComments(plepComments);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * @return true if the bean is in changed state
     */
    public boolean isXModified() {
        // ejbStore writes to the database only while this is true.
        return xdirty;
    }

    /**
     * Mark bean as "in changed state"
     * (should be used by subclasses when properties are updated)
     */
    protected void makeXDirty() {
        this.xdirty = true;
    }

    /**
     * Mark bean as "not in changed state"
     * (should be used by subclasses right after properties have been updated)
     */
    protected void makeXClean() {
        this.xdirty = false;
    }

    //~ Constants ------------------------------------------------------------------------

    private boolean doStore = true;

    /**
     * UID for serialization
     */
    static final long serialVersionUID = 6565428812071789648L;

    //~ Fields ---------------------------------------------------------------------------

    private PriceListElementPeriodBeanData dataHolder;

    //~ Methods --------------------------------------------------------------------------

    // ~Communication with outside world
    /**
     * sets bean state according to holder object
     * The primary key Id is not set - bean has to be created or loaded with a
     * different method in order to ensure that the right PK has been obtained.
     */
    public void setData(PriceListElementPeriodBeanData dataHolder) {

        // assign all properties
        try {

            // The id is not assigned here; it comes only from create, load or the container's key.
            this.setPlepPeriodCode(dataHolder.getPlepPeriodCode());
            this.setPlepPeriodDesc(dataHolder.getPlepPeriodDesc());
            this.setPlepCounterCode(dataHolder.getPlepCounterCode());
            this.setPlepComments(dataHolder.getPlepComments());
            this.dataHolder = null;
        }
        catch (Exception e) {
            throw new EJBException(e);
        }

        // save data manually (if not already doing so)
        try {
            // doStore is false only inside setDataInternal, where the data matches the database.
            // In that case the bean is marked clean instead of written back.
            if (doStore)
                ejbStore();
            else
                makeXClean();

        }
        catch (Exception re) {
            throw new EJBException(re);
        }
    }

    protected void setDataInternal(PriceListElementPeriodBeanData dataHolder) {
        // Turns off the write in setData for the length of this call.
        this.doStore = false;

        this.setData(dataHolder);

        this.doStore = true;
    }

    public PriceListElementPeriodBeanData getData() {
        // Built lazily and cached. Every caller gets the same instance until a setter, ejbLoad or
        // ejbPassivate clears it.
        if (dataHolder == null) {
            try {

                dataHolder = new PriceListElementPeriodBeanData();

                dataHolder.setPlepPeriodId(this.getPlepPeriodId());
                dataHolder.setPlepPeriodCode(this.getPlepPeriodCode());
                dataHolder.setPlepPeriodDesc(this.getPlepPeriodDesc());
                dataHolder.setPlepCounterCode(this.getPlepCounterCode());
                dataHolder.setPlepComments(this.getPlepComments());

            }
            catch (Exception e) {
                throw new EJBException(e);
            }
        }

        return dataHolder;

    }

    // ~EJB methods
    public void ejbLoad() {
        super.ejbLoad();
        // Loading goes through the setters, which mark the bean changed. Marking it clean here
        // keeps the next ejbStore from writing the loaded values back.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // Skips the database write when nothing has changed since the last load or store.
        if (isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        // Drops the cached holder so it is rebuilt after activation.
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
