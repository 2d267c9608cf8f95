/*
 * Adds dirty tracking and a cached data snapshot on top of MeterManufCodeBean's DAO callbacks.
 * Each field setter marks the bean dirty and drops the cached MeterManufCodeBeanData, and getData
 * rebuilds that object from the fields on demand. ejbStore writes only when the bean is dirty.
 * setData copies the name and then stores at once, while setDataInternal runs setData with storing
 * switched off, so load and create fill the fields without a write.
 */
package se.melritix.kss.ejb.entity.metermanufcode;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class MeterManufCodeBeanBMP extends MeterManufCodeBean implements EntityBean{

    /**
     * Get the value of mmcManufCode
     *
     * @return the value of mmcManufCode
     */
    public String getMmcManufCode() {
        return super.getMmcManufCode();
    }

    /**
     * Set the value of mmcManufCode
     *
     * @param mmcManufCode new value of mmcManufCode
     */
    public void setMmcManufCode(String mmcManufCode) {
        super.setMmcManufCode(mmcManufCode);
        makeXDirty();
        dataHolder=null;
    }
    /**
     * Get the value of mmcManufName
     *
     * @return the value of mmcManufName
     */
    public String getMmcManufName() {
        return super.getMmcManufName();
    }

    /**
     * Set the value of mmcManufName
     *
     * @param mmcManufName new value of mmcManufName
     */
    public void setMmcManufName(String mmcManufName) {
        super.setMmcManufName(mmcManufName);
        makeXDirty();
        dataHolder=null;
    }
    public boolean isXModified(){
        return xdirty;
    }

    protected void makeXDirty(){
        xdirty=true;
    }

    protected void makeXClean(){
        xdirty=false;
    }
    /**
     * False only while setDataInternal runs; it tells setData to mark the bean clean instead of
     * calling ejbStore.
     */
    private boolean doStore=true;
    private boolean xdirty;

    static final long serialVersionUID = 4312345204816829976L;
    // Cached data object, cleared whenever a field changes
    private MeterManufCodeBeanData dataHolder;

    public void setData(MeterManufCodeBeanData dataHolder) {
        try{

            // Only the name is copied, and the code keeps its current value. The setter marks the
            // bean dirty, so the ejbStore below goes on to save through the DAO.
            setMmcManufName(dataHolder.getMmcManufName());

            this.dataHolder=null;
        } catch (Exception e) {
            throw new javax.ejb.EJBException(e);
        }
        try {
            if(doStore)
                ejbStore();
            else
                makeXClean();
        } catch (java.lang.Exception re) {
            throw new javax.ejb.EJBException(re);
        }

    }

    protected void setDataInternal(MeterManufCodeBeanData dataHolder) {
        doStore=false;
        setData(dataHolder);
        doStore=true;
    }
    public MeterManufCodeBeanData getData() {
        if (dataHolder==null){
            try{
                dataHolder = new MeterManufCodeBeanData();
                dataHolder.setMmcManufCode(this.getMmcManufCode());
                dataHolder.setMmcManufName(this.getMmcManufName());

            }   catch (Exception e) {
                throw new javax.ejb.EJBException(e);
            }
        }
        return dataHolder;
    }

    /**
     * Clearing the flag and the cache here leaves a freshly loaded bean clean, so the next
     * ejbStore skips the DAO unless a setter runs in between.
     */
    public void ejbLoad() {
        super.ejbLoad();
        makeXClean();
        dataHolder=null;
    }

    /**
     * Example: right after a load, ejbStore writes nothing; after setMmcManufName it saves once
     * and clears the flag, so a second ejbStore writes nothing.
     */
    public void ejbStore() throws javax.ejb.EJBException {
        if(isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
        dataHolder=null;
    }

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {
        super.ejbRemove();
    }
}
