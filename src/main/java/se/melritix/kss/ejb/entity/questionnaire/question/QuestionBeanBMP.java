package se.melritix.kss.ejb.entity.questionnaire.question;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;

/**
 * Bean-managed persistence variant of QuestionBean that only stores when a
 * field has been modified.
 */

public class QuestionBeanBMP extends QuestionBean implements EntityBean
{
    /**
     * Set by every setter and cleared after a load or store. ejbStore writes only while it is
     * true.
     */
    private boolean xdirty;

    public java.lang.String getQueQuestionId()
    {
        return super.getQueQuestionId();
    }


    public void setQueQuestionId(java.lang.String queQuestionId)
    {
        super.setQueQuestionId(queQuestionId);
        // Each setter marks the bean modified and drops the cached holder, so the next getData
        // rebuilds it from the current fields. Every setter below follows the same pattern.
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queQuestionnaireTypeId member.
     *
     * @return The value of the queQuestionnaireTypeId member
     */
    public java.lang.String getQueQuestionnaireTypeId()
    {
        return super.getQueQuestionnaireTypeId();
    }


    /**
     * This method sets the value of the queQuestionnaireTypeId member.
     *
     * @param queQuestionnaireTypeId
     *            The queQuestionnaireTypeId value to set.
     */
    public void setQueQuestionnaireTypeId(java.lang.String queQuestionnaireTypeId)
    {
        super.setQueQuestionnaireTypeId(queQuestionnaireTypeId);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queQuestion member.
     *
     * @return The value of the queQuestion member
     */
    public java.lang.String getQueQuestion()
    {
        return super.getQueQuestion();
    }


    /**
     * This method sets the value of the queQuestion member.
     *
     * @param queQuestion
     *            The queQuestion value to set.
     */
    public void setQueQuestion(java.lang.String queQuestion)
    {
        super.setQueQuestion(queQuestion);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queSortOrder member.
     *
     * @return The value of the queSortOrder member
     */
    public java.lang.String getQueSortOrder()
    {
        return super.getQueSortOrder();
    }


    /**
     * This method sets the value of the queSortOrder member.
     *
     * @param queSortOrder
     *            The queSortOrder value to set.
     */
    public void setQueSortOrder(java.lang.String queSortOrder)
    {
        super.setQueSortOrder(queSortOrder);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queQuestionType member.
     *
     * @return The value of the queQuestionType member
     */
    public java.lang.String getQueQuestionType()
    {
        return super.getQueQuestionType();
    }


    /**
     * This method sets the value of the queQuestionType member.
     *
     * @param queQuestionType
     *            The queQuestionType value to set.
     */
    public void setQueQuestionType(java.lang.String queQuestionType)
    {
        super.setQueQuestionType(queQuestionType);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queImportance member.
     *
     * @return The value of the queImportance member
     */
    public java.lang.String getQueImportance()
    {
        return super.getQueImportance();
    }


    /**
     * This method sets the value of the queImportance member.
     *
     * @param queImportance
     *            The queImportance value to set.
     */
    public void setQueImportance(java.lang.String queImportance)
    {
        super.setQueImportance(queImportance);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queAnswer member.
     *
     * @return The value of the queAnswer member
     */
    public AnswerBeanData getQueAnswer()
    {
        return super.getQueAnswer();
    }


    /**
     * This method sets the value of the queAnswer member.
     *
     * @param queAnswer
     *            The queAnswer value to set.
     */
    public void setQueAnswer(AnswerBeanData queAnswer)
    {
        super.setQueAnswer(queAnswer);
        makeXDirty();
        dataHolder = null;
    }


    /**
     * This method returns the value of the queAnswerAlternativs member.
     *
     * @return The value of the queAnswerAlternativs member
     */
    public java.util.Collection getQueAnswerAlternativs()
    {
        return super.getQueAnswerAlternativs();
    }


    /**
     * This method sets the value of the queAnswerAlternativs member.
     *
     * @param queAnswerAlternativs
     *            The queAnswerAlternativs value to set.
     */
    public void setQueAnswerAlternativs(java.util.Collection queAnswerAlternativs)
    {
        super.setQueAnswerAlternativs(queAnswerAlternativs);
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
     * While setDataInternal runs this is false, so setData copies the fields without calling
     * ejbStore. It is true otherwise.
     */
    private boolean doStore = true;

    final static long serialVersionUID = -4379982950060791385L;
    
    /**
     * Cached result of getData, where null means it must be rebuilt. Setters, setData, ejbLoad and
     * ejbPassivate clear it.
     */
    private QuestionBeanData dataHolder;


    public QuestionBeanBMP()
    {
        super();
    }


    /**
     * Copies every field except the id through the setters. It then stores immediately, or marks
     * the bean clean when doStore is false.
     */
    public void setData(QuestionBeanData dataHolder)
    {
        // Set individual fields
        try
        {
            // A null holder throws NullPointerException here, which reaches the caller wrapped in
            // EJBException.
            setQueQuestionnaireTypeId(dataHolder.getQueQuestionnaireTypeId());
            setQueQuestion(dataHolder.getQueQuestion());
            setQueSortOrder(dataHolder.getQueSortOrder());
            setQueQuestionType(dataHolder.getQueQuestionType());
            setQueImportance(dataHolder.getQueImportance());
            setQueAnswer(dataHolder.getQueAnswer());
            setQueAnswerAlternativs(dataHolder.getQueAnswerAlternativs());
            // The parameter shadows the field, so this. is required to clear the cache rather than
            // the argument.
            this.dataHolder = null;
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
        try
        {
            if (doStore)
            {
                // This calls the overriding ejbStore. The setters above always set the modified
                // flag, so the write goes through.
                ejbStore();
            }
            else
            {
                // On an internal copy the fields already match the database, so the modified flag
                // is reset without a write.
                makeXClean();
            }
        }
        catch (Exception re)
        {
            throw new javax.ejb.EJBException(re);
        }
    }


    /**
     * Used on the create and load paths, where the data has just been written or read, so no store
     * is issued.
     */
    protected void setDataInternal(QuestionBeanData dataHolder)
    {
        doStore = false;
        setData(dataHolder);
        doStore = true;
    }


    public QuestionBeanData getData()
    {
        // Built lazily, and the same instance is returned until a setter, setData, load or
        // passivation clears it. Changing the returned holder does not change the bean fields.
        if (dataHolder == null)
        {
            try
            {
                dataHolder = new QuestionBeanData();
                dataHolder.setQueQuestionId(getQueQuestionId());
                dataHolder.setQueQuestionnaireTypeId(getQueQuestionnaireTypeId());
                dataHolder.setQueQuestion(getQueQuestion());
                dataHolder.setQueSortOrder(getQueSortOrder());
                dataHolder.setQueQuestionType(getQueQuestionType());
                dataHolder.setQueImportance(getQueImportance());
                dataHolder.setQueAnswer(getQueAnswer());
                dataHolder.setQueAnswerAlternativs(getQueAnswerAlternativs());
            }
            catch (Exception e)
            {
                throw new javax.ejb.EJBException(e);
            }
        }
        return dataHolder;
    }


    public void ejbLoad()
    {
        super.ejbLoad();
        // Resetting here means that a freshly loaded bean counts as unmodified, and the next
        // ejbStore skips the write unless a setter runs.
        makeXClean();
        dataHolder = null;
    }


    public void ejbStore()
        throws javax.ejb.EJBException
    {
        // Skips the database write when no setter has run since the last load or store.
        if (isXModified())
        {
            super.ejbStore();
        }
        makeXClean();
    }


    public void ejbActivate()
    {
        super.ejbActivate();
    }


    public void ejbPassivate()
    {
        super.ejbPassivate();
        // Dropping the cache on passivation keeps a pooled instance from returning another
        // entity's data after it is activated again.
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
        throws javax.ejb.EJBException, javax.ejb.RemoveException
    {
        super.ejbRemove();
    }


}
