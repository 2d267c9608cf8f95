/*
 * Extends the loan type bean with change tracking and a cached data holder. Each setter marks the
 * bean dirty and drops the cached holder, and ejbStore writes only when the bean is dirty. setData
 * copies name and active into the fields and then stores them, while setDataInternal does the same
 * copy and only marks the bean clean. ejbCreate and ejbLoad in the parent call setDataInternal, so
 * the values they have just written or read end up clean.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ProductionLoanTypeBeanBMP extends ProductionLoanTypeBean implements EntityBean {

    /**
     * True after any setter call and false after a load, store or internal set; ejbStore reads it
     * to decide whether to write.
     */
    private boolean xdirty;

    public String getPltId() {
        return super.getPltId();
    }

    public void setPltId(String pltId) {
        super.setPltId(pltId);
        makeXDirty();
        // The cached holder no longer matches the fields, so getData must rebuild it.
        dataHolder = null;
    }

    public String getPltName() {
        return super.getPltName();
    }

    public void setPltName(String pltName) {
        super.setPltName(pltName);
        makeXDirty();
        dataHolder = null;
    }

    public String getPltActive() {
        return super.getPltActive();
    }

    public void setPltActive(String pltActive) {
        super.setPltActive(pltActive);
        makeXDirty();
        dataHolder = null;
    }

    public boolean isXModified() {
        return xdirty;
    }

    protected void makeXDirty() {
        xdirty = true;
    }

    protected void makeXClean() {
        xdirty = false;
    }

    /**
     * Read by setData to choose between storing and only marking clean; it is false only while
     * setDataInternal is running.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -7850607555430814229L;

    private ProductionLoanTypeBeanData dataHolder;

    /**
     * Copies only name and active from the holder; the id stays as set from the primary key.
     */
    public void setData(ProductionLoanTypeBeanData dataHolder) {
        try {
            setPltName(dataHolder.getPltName());
            setPltActive(dataHolder.getPltActive());
            this.dataHolder = null;
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        try {
            // For example, a client calls setData with a new name: the setters mark the bean
            // dirty, and ejbStore sees the flag, writes the row and clears the flag.
            if(doStore)
                ejbStore();
            else
                makeXClean();
        }
        catch(Exception re) {
            throw new EJBException(re);
        }
    }

    // Sets the data without writing it to the database.
    protected void setDataInternal(ProductionLoanTypeBeanData dataHolder) {
        // The flag is restored right after the call, so later client calls to setData store again.
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    public ProductionLoanTypeBeanData getData() {
        // The holder is built from the fields only when no cached one exists, and every setter and
        // ejbLoad clears the cache.
        if(dataHolder == null) {
            try {
                dataHolder = new ProductionLoanTypeBeanData();
                dataHolder.setPltId(getPltId());
                dataHolder.setPltName(getPltName());
                dataHolder.setPltActive(getPltActive());
            }
            catch(Exception e) {
                throw new EJBException(e);
            }
        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        // The parent load sets the id through setPltId, which marks the bean dirty. This clears
        // the flag so the freshly loaded state is not written back.
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // Skips the database when nothing changed since the last load or store. The flag is
        // cleared in both cases.
        if(isXModified()) {
            super.ejbStore();
        }
        makeXClean();
    }

    public void ejbActivate() throws EJBException {
        super.ejbActivate();
    }

    public void ejbPassivate() throws EJBException {
        super.ejbPassivate();
        // The cached holder is dropped so a later activation rebuilds it from the fields.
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
