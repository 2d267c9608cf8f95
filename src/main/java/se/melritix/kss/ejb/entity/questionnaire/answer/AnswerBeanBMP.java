/*
 * Adds change tracking and a cached snapshot to AnswerBean. Each field setter marks the bean dirty
 * and drops the cached AnswerBeanData, which getData rebuilds lazily from the fields. ejbStore
 * writes to the database only while the bean is dirty and then clears the flag. setData copies
 * five fields and stores them at once. setDataInternal does the same with storing turned off,
 * which is how the inherited create and load paths fill the bean without writing it back.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Implements the answer EJB-bean as a Bean Managed Persistance entity around its data.
 */
public class AnswerBeanBMP extends AnswerBean
    implements EntityBean
{
    /**
     * True after any setter call, until ejbStore, ejbLoad or a setData call with storing off
     * resets it.
     */
    private boolean xdirty;

    public AnswerBeanBMP()
    {
    }

    public String getQanAnswerId()
    {
        return super.getQanAnswerId();
    }

    public void setQanAnswerId(String qanAnswerId)
    {
        super.setQanAnswerId(qanAnswerId);
        makeXDirty();
        // Drops the snapshot so the next getData includes the new value. Each setter below does
        // the same.
        dataHolder = null;
    }

    public String getQanQuestionId()
    {
        return super.getQanQuestionId();
    }

    public void setQanQuestionId(String qanQuestionId)
    {
        super.setQanQuestionId(qanQuestionId);
        makeXDirty();
        dataHolder = null;
    }

    public String getQanQuestionnaireId()
    {
        return super.getQanQuestionnaireId();
    }

    public void setQanQuestionnaireId(String qanQuestionnaireId)
    {
        super.setQanQuestionnaireId(qanQuestionnaireId);
        makeXDirty();
        dataHolder = null;
    }

    public String getQanImportanceQuestion()
    {
        return super.getQanImportanceQuestion();
    }

    public void setQanImportanceQuestion(String qanImportanceQuestion)
    {
        super.setQanImportanceQuestion(qanImportanceQuestion);
        makeXDirty();
        dataHolder = null;
    }

    public String getQanImportanceAnswer()
    {
        return super.getQanImportanceAnswer();
    }

    public void setQanImportanceAnswer(String qanImportanceAnswer)
    {
        super.setQanImportanceAnswer(qanImportanceAnswer);
        makeXDirty();
        dataHolder = null;
    }

    public String getQanAnswerAlternativeId()
    {
        return super.getQanAnswerAlternativeId();
    }

    public void setQanAnswerAlternativeId(String qanAnswerAlternativeId)
    {
        super.setQanAnswerAlternativeId(qanAnswerAlternativeId);
        makeXDirty();
        dataHolder = null;
    }

    public boolean isXModified()
    {
        return xdirty;
    }

    protected void makeXDirty()
    {
        xdirty = true;
    }

    protected void makeXClean()
    {
        xdirty = false;
    }

    /**
     * Read by setData to choose between writing to the database and merely clearing the dirty
     * flag; setDataInternal switches it off for one call.
     */
    private boolean doStore = true;
    static final long serialVersionUID = 2292465393739258877L;
    /**
     * Lazily built snapshot of the fields, shared between getData and ejbStore and cleared by
     * setters, ejbLoad and ejbPassivate.
     */
    private AnswerBeanData dataHolder;

    // Set all fields and store it to the db
    public void setData(AnswerBeanData dataHolder)
    {
        try
        {
            // The answer id is not copied, so the bean's identity stays the one given by its key.
            setQanQuestionId(dataHolder.getQanQuestionId());
            setQanQuestionnaireId(dataHolder.getQanQuestionnaireId());
            setQanImportanceQuestion(dataHolder.getQanImportanceQuestion());
            setQanImportanceAnswer(dataHolder.getQanImportanceAnswer());
            setQanAnswerAlternativeId(dataHolder.getQanAnswerAlternativeId());
            this.dataHolder = null;
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        try
        {
            // The setters above have just marked the bean dirty. With storing on, ejbStore
            // therefore writes. With storing off, the flag is cleared so values that came from the
            // database are not seen as pending changes.
            if(doStore)
                ejbStore();
            else
                makeXClean();
        }
        catch(Exception re)
        {
            throw new EJBException(re);
        }
    }

    // Set all fields but don't store it to the db
    protected void setDataInternal(AnswerBeanData dataHolder)
    {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }

    // Get all fields in one datatransfer object
    public AnswerBeanData getData()
    {
        // The same instance is returned until something clears it, so a caller that changes the
        // returned object changes the cache too.
        if(dataHolder == null)
            try
            {
                dataHolder = new AnswerBeanData();
                dataHolder.setQanAnswerId(getQanAnswerId());
                dataHolder.setQanQuestionId(getQanQuestionId());
                dataHolder.setQanQuestionnaireId(getQanQuestionnaireId());
                dataHolder.setQanImportanceQuestion(getQanImportanceQuestion());
                dataHolder.setQanImportanceAnswer(getQanImportanceAnswer());
                dataHolder.setQanAnswerAlternativeId(getQanAnswerAlternativeId());
            }
            catch(Exception e)
            {
                throw new EJBException(e);
            }
        return dataHolder;
    }

    public void ejbLoad()
    {
        // The inherited load already fills the fields through setDataInternal. Clearing the flag
        // and cache again makes sure the bean starts unmodified with a fresh snapshot.
        super.ejbLoad();
        makeXClean();
        dataHolder = null;
    }

    public void ejbStore()
        throws EJBException
    {
        // Skips the database write when no setter ran since the last load or store. For example,
        // an ejbLoad followed by ejbStore writes nothing, while a single setQanImportanceAnswer
        // call before ejbStore causes one write.
        if(isXModified())
            super.ejbStore();
        makeXClean();
    }

    public void ejbActivate()
    {
        super.ejbActivate();
    }

    public void ejbPassivate()
    {
        super.ejbPassivate();
        // The snapshot is dropped so it is rebuilt from the fields after activation.
        dataHolder = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    public void ejbRemove()
        throws EJBException, RemoveException
    {
        super.ejbRemove();
    }

}
