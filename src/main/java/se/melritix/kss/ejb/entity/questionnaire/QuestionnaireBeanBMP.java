/*
 * Wraps the questionnaire entity bean with a dirty flag and a cached data snapshot, so that the
 * container's store callback writes only after a change. Each setter forwards to the superclass,
 * marks the bean modified and drops the cached QuestionnaireBeanData. getData rebuilds that
 * snapshot lazily from the getters. setData copies a snapshot's fields back in through the
 * setters, then either stores or only clears the flag. ejbLoad resets the flag and drops the
 * snapshot, ejbStore resets the flag, and ejbPassivate drops the snapshot, so a snapshot is never
 * reused across a reload or passivation.
 */
package se.melritix.kss.ejb.entity.questionnaire;

import javax.ejb.EJBException;

public class QuestionnaireBeanBMP extends QuestionnaireBean implements javax.ejb.EntityBean {
  /**
   * True once any setter has run since the last load, store or internal data copy; ejbStore reads
   * it to decide whether the superclass store runs.
   */
  private boolean xdirty;

  public String getQuaQuestionnaireId() {
    return super.getQuaQuestionnaireId();
  }

  /**
   * Each setter follows the same order: forward the value, mark the bean dirty, then clear the
   * cached snapshot so the next getData reflects the new value.
   */
  public void setQuaQuestionnaireId(String quaQuestionnaireId) {
    super.setQuaQuestionnaireId(quaQuestionnaireId);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaQuestionnaireTypeId() {
    return super.getQuaQuestionnaireTypeId();
  }

  public void setQuaQuestionnaireTypeId(String quaQuestionnaireTypeId) {
    super.setQuaQuestionnaireTypeId(quaQuestionnaireTypeId);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaCaseId() {
    return super.getQuaCaseId();
  }

  public void setQuaCaseId(String quaCaseId) {
    super.setQuaCaseId(quaCaseId);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaSign() {
    return super.getQuaSign();
  }

  public void setQuaSign(String quaSign) {
    super.setQuaSign(quaSign);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaSignDate() {
    return super.getQuaSignDate();
  }

  public void setQuaSignDate(String quaSignDate) {
    super.setQuaSignDate(quaSignDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaComments() {
    return super.getQuaComments();
  }

  public void setQuaComments(String quaComments) {
    super.setQuaComments(quaComments);
    makeXDirty();
    dataHolder = null;
  }

  public String getQuaNki() {
    return super.getQuaNki();
  }

  public void setQuaNki(String quaNki) {
    super.setQuaNki(quaNki);
    makeXDirty();
    dataHolder = null;
  }

  public java.util.Collection getQuaQuestions() {
    return super.getQuaQuestions();
  }

  public void setQuaQuestions(java.util.Collection quaQuestions) {
    super.setQuaQuestions(quaQuestions);
    makeXDirty();
    dataHolder = null;
  }

  public java.util.Collection getQuaAnswers() {
    return super.getQuaAnswers();
  }

  public void setQuaAnswers(java.util.Collection quaAnswers) {
    super.setQuaAnswers(quaAnswers);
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
   * False only while setDataInternal runs, so that setData skips the store and just resets the
   * dirty flag.
   */
  private boolean doStore = true;

  static final long serialVersionUID = 4351176132607141440L;

  /**
   * Snapshot built by getData and returned again until a setter, setData, ejbLoad or ejbPassivate
   * sets it back to null.
   */
  private QuestionnaireBeanData dataHolder;

  /**
   * Copies every field except the questionnaire id, which stays as it was, through the setters, so
   * the bean is dirty after the copy. Any exception from the copy or the store is rethrown wrapped
   * in EJBException.
   */
  public void setData(QuestionnaireBeanData dataHolder) {
    try {
      setQuaQuestionnaireTypeId(dataHolder.getQuaQuestionnaireTypeId());
      setQuaCaseId(dataHolder.getQuaCaseId());
      setQuaSign(dataHolder.getQuaSign());
      setQuaSignDate(dataHolder.getQuaSignDate());
      setQuaComments(dataHolder.getQuaComments());
      setQuaNki(dataHolder.getQuaNki());
      setQuaQuestions(dataHolder.getQuaQuestions());
      setQuaAnswers(dataHolder.getQuaAnswers());

      this.dataHolder = null;
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    try {
      // With doStore true the copied values are written at once through ejbStore, which does store
      // because the setters marked the bean dirty; with it false the flag is only reset, treating
      // the copied values as already matching the store.
      if (doStore) {
        ejbStore();
      }
      else {
        makeXClean();
      }
    }
    catch (Exception re) {
      throw new javax.ejb.EJBException(re);
    }
  }

  /**
   * doStore is set back to true only when setData returns normally, as there is no finally block
   * around the call.
   */
  protected void setDataInternal(QuestionnaireBeanData dataHolder) {
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  /**
   * Returns the same cached object on repeated calls until something clears it, so all callers in
   * between share one instance.
   */
  public QuestionnaireBeanData getData() {
    if (dataHolder == null) {
      try {
        dataHolder = new QuestionnaireBeanData();
        dataHolder.setQuaQuestionnaireId(getQuaQuestionnaireId());
        dataHolder.setQuaQuestionnaireTypeId(getQuaQuestionnaireTypeId());
        dataHolder.setQuaCaseId(getQuaCaseId());
        dataHolder.setQuaSign(getQuaSign());
        dataHolder.setQuaSignDate(getQuaSignDate());
        dataHolder.setQuaComments(getQuaComments());
        dataHolder.setQuaNki(getQuaNki());
        dataHolder.setQuaQuestions(getQuaQuestions());
        dataHolder.setQuaAnswers(getQuaAnswers());
      }
      catch (Exception e) {
        throw new EJBException(e);
      }
    }

    return dataHolder;
  }

  /**
   * After the superclass reloads its state the bean matches the store, so the flag is cleared and
   * any snapshot of the earlier state is discarded.
   */
  public void ejbLoad() {
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }

  public void ejbStore() throws javax.ejb.EJBException {

    // Skips the superclass store when nothing changed since the last load, store or internal copy;
    // the flag is cleared either way.
    if (isXModified()) {
      super.ejbStore();
    }

    makeXClean();

  }

  public void ejbActivate() {
    super.ejbActivate();
  }

  public void ejbPassivate() {
    super.ejbPassivate();
    // Dropped so the snapshot is not handed out again after the instance is passivated.
    dataHolder = null;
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
