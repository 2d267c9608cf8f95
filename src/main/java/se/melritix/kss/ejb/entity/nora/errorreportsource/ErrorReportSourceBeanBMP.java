/*
 * Adds change tracking and a cached data snapshot to the base bean, so the container's store
 * callback only writes when a field has changed. Every setter marks the bean dirty and drops the
 * cached holder; ejbLoad and a finished ejbStore mark it clean. setData copies the comment and
 * writes at once, while setDataInternal, used by create and load, turns that write off.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * BMP Entity bean ErrorReportSourceBeanBMP - extends the ErrorReportSourceBean
 */
public class ErrorReportSourceBeanBMP extends ErrorReportSourceBean implements EntityBean {

    public String getErrId() {
        return super.getErrId();
    }

    public void setErrId(String errId) {
        super.setErrId( errId );
        makeXDirty();
        dataHolder = null;
    }
    public String getEesId() {
        return super.getEesId();
    }

    public void setEesId(String eesId) {
        super.setEesId( eesId );
        makeXDirty();
        dataHolder = null;
    }
    public String getEssComment() {
        return super.getEssComment();
    }

    public void setEssComment(String essComment) {
        super.setEssComment( essComment );
        makeXDirty();
        dataHolder = null;
    }

    /**
     * True after any setter runs; ejbLoad and ejbStore reset it.
     */
    private boolean xdirty;

    public boolean isXModified() {
          return(xdirty);
    }

    protected void makeXDirty() {
          this.xdirty = true;
    }

    protected void makeXClean() {
          this.xdirty = false;
    }


    /**
     * False only while setDataInternal runs; then setData marks the bean clean instead of storing.
     */
    private boolean doStore = true;

    static final long serialVersionUID = -2357474889344394456L;
    private ErrorReportSourceBeanData dataHolder;

    /**
     * Method setData
     *
     * @param      dataHolder Data holder object
    */
    public void setData(ErrorReportSourceBeanData dataHolder) {

        try {
            // Only the comment is copied; the key fields stay as they are.
            this.setEssComment(dataHolder.getEssComment());
            this.dataHolder = null;
        }
        catch (Exception remExc) {
            throw new EJBException(remExc);
        }

        try {
            // Example: a client setData marks the bean dirty, so ejbStore writes and cleans it; a
            // later container ejbStore finds it clean and skips the write.
            if (doStore) {
                this.ejbStore();
            } else {
              makeXClean();
            }
        }
        catch (Exception re) {
            throw new EJBException(re);
        }
    }

    /**
     * Method setDataInternal
     *
     * @param      dataHolder Data holder object
    */
    protected void setDataInternal(ErrorReportSourceBeanData dataHolder) {
        doStore = false;
        this.setData(dataHolder);
        doStore = true;
    }

    /**
     * Method getData
     *
     * @return     Data holder object
    */
    public ErrorReportSourceBeanData getData() {
        // Built from the fields on first use and reused until a setter, ejbLoad or ejbPassivate
        // drops it.
        if (dataHolder == null) {
            try {
                dataHolder = new ErrorReportSourceBeanData();
                dataHolder.setErrId(this.getErrId());
                dataHolder.setEesId(this.getEesId());
                dataHolder.setEssComment(this.getEssComment());
            }
            catch (Exception remExc) {
                throw new EJBException(remExc);
            }
        }
        return dataHolder;
    }

    public void ejbLoad() throws EJBException {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        // After ejbLoad with no setter calls, xdirty is false and no database write happens.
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
