/*
 * Remote interface of the questionnaire service, obtained from QuestionnaireServiceHome.create();
 * each call can fail with ApplicationException from the service logic or with RemoteException from
 * the remote call itself.
 */
package se.melritix.kss.ejb.service.questionnaire.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;

/**
 * @ejb:bean name="ejb/service/questionnaire/QuestionnaireService"
 *           jndi-name="ejb/service/questionnaire/QuestionnaireService"
 *           type="Session"
 *           view-type="remote" 
 *           local-jndi-name="ejb/service/questionnaire/QuestionnaireServiceLocal"
 *           transaction-type="Container"
 *           
 * @ejb:interface remote-class="se.melritix.kss.ejb.service.questionnaire.itf.QuestionnaireService" extends="javax.ejb.EJBObject"
 *
 */
public interface QuestionnaireService extends EJBObject
{
	/**
	 * Saves the data as an update when its id exists, otherwise as a new questionnaire, and
	 * returns the stored data with a recomputed NKI.
	 */
	public QuestionnaireBeanData updateOrCreateQuestionnaire(
		QuestionnaireBeanData data) 
		throws ApplicationException, RemoteException;

	/**
	 * Returns data for a new questionnaire of the given type without reading any stored
	 * questionnaire.
	 */
	public QuestionnaireBeanData getNewQuestionnaire(String questionnaireTypeId)
		throws ApplicationException, RemoteException;

	public QuestionnaireBeanData getQuestionnaire(String questionnaireId)
		throws ApplicationException, RemoteException;

	/**
	 * Returns the NKI string as the stored questionnaire computes it, not trimmed.
	 */
	public String calculateNki(String questionnaireId) throws ApplicationException, RemoteException;
}
