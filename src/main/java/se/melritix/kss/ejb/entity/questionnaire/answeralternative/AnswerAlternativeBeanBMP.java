/*
 * Adds change tracking and a cached data holder on top of AnswerAlternativeBean. Each field setter
 * marks the instance modified and drops the cached holder, and getData rebuilds the holder from
 * the fields when asked. ejbStore writes through the parent only when something was modified and
 * then marks the instance clean; ejbLoad and ejbPassivate also drop the cache.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class AnswerAlternativeBeanBMP extends AnswerAlternativeBean implements EntityBean {
    /**
     * Becomes true when any setter runs and stays so until ejbLoad, ejbStore, or a setData call
     * with doStore false clears it.
     */
    private boolean xdirty;

    public String getQaaAnswerAlternativeId() {
        return super.getQaaAnswerAlternativeId();
    }

    public void setQaaAnswerAlternativeId(String arg) {
        super.setQaaAnswerAlternativeId(arg);
        makeXDirty();
        dataHolder = null;
    }

    public String getQaaQuestionId() {
        return super.getQaaQuestionId();
    }

    public void setQaaQuestionId(String arg) {
        super.setQaaQuestionId(arg);
        makeXDirty();
        dataHolder = null;
    }

    public String getQaaAlternative() {
        return super.getQaaAlternative();
    }

    public void setQaaAlternative(String arg) {
        super.setQaaAlternative(arg);
        makeXDirty();
        dataHolder = null;
    }

    public String getQaaImportance() {
        return super.getQaaImportance();
    }

    public void setQaaImportance(String arg) {
        super.setQaaImportance(arg);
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
     * Read by setData to choose between storing and just marking clean; setDataInternal sets it
     * false for the length of one call.
     */
    private boolean doStore = true;
    static final long serialVersionUID = -844896933643145109L;

    /**
     * Cache for getData; null means it must be rebuilt from the fields.
     */
    private AnswerAlternativeBeanData dataHolder;

    /**
     * Copies question id, alternative and importance but not the answer alternative id, then
     * writes at once. The setters have marked the instance modified, so ejbStore reaches the
     * database and marks it clean, and a later container ejbStore with no further changes is
     * skipped.
     */
    public void setData(AnswerAlternativeBeanData dataHolder) {
        try {
            setQaaQuestionId(dataHolder.getQaaQuestionId());
            setQaaAlternative(dataHolder.getQaaAlternative());
            setQaaImportance(dataHolder.getQaaImportance());
            this.dataHolder = null;
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        try {
            if(doStore)
                ejbStore();
            else
                makeXClean();
        }
        catch(Exception re) {
            throw new EJBException(re);
        }
    }

    // Copies the data into the fields without writing it back to the database
    protected void setDataInternal(AnswerAlternativeBeanData dataHolder) {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    /**
     * For example, after setQaaImportance the cache is null, so the next getData builds a new
     * holder holding all four current field values.
     */
    public AnswerAlternativeBeanData getData() {
        if(dataHolder == null)
            try {
                dataHolder = new AnswerAlternativeBeanData();
                dataHolder.setQaaAnswerAlternativeId(getQaaAnswerAlternativeId());
                dataHolder.setQaaQuestionId(getQaaQuestionId());
                dataHolder.setQaaAlternative(getQaaAlternative());
                dataHolder.setQaaImportance(getQaaImportance());
            }
            catch(Exception e) {
                throw new EJBException(e);
            }
        return dataHolder;
    }

    public void ejbLoad() {
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore() throws EJBException {
        if(isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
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
