/*
 * Local view of the questionnaire service for callers in the same container: the same four
 * operations as QuestionnaireService, declaring ApplicationException but no RemoteException.
 */
package se.melritix.kss.ejb.service.questionnaire.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;

public interface QuestionnaireServiceLocal extends EJBLocalObject 
{
	/**
	 * Like the remote form, this saves as update or create and returns the stored data with its
	 * recomputed NKI.
	 */
	public QuestionnaireBeanData updateOrCreateQuestionnaire(
		QuestionnaireBeanData data) 
		throws ApplicationException;

	public QuestionnaireBeanData getNewQuestionnaire(String questionnaireTypeId)
		throws ApplicationException;

	public QuestionnaireBeanData getQuestionnaire(String questionnaireId)
		throws ApplicationException;

	public String calculateNki(String questionnaireId) throws ApplicationException;
}
