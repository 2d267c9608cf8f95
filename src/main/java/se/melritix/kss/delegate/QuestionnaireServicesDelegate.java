/*
 * Gives callers a plain-Java front to the remote questionnaire service EJB. init looks up the home
 * by JNDI name and stores one created instance in the field service, which the fetch, new and save
 * methods then call. Results are returned as received. On fetches, EJBException and
 * RemoteException become a ClientException with a fixed Swedish message. On save, a
 * RemoteException is converted by ExceptionParser and thrown.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.service.questionnaire.itf.QuestionnaireService;
import se.melritix.kss.ejb.service.questionnaire.itf.QuestionnaireServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class QuestionnaireServicesDelegate extends BaseDelegate {

    /**
     * Null until init succeeds. All three business methods use it without a null check.
     */
    QuestionnaireService service = null;

    public QuestionnaireServicesDelegate() {
    }

    /**
     * Calls the base init first, then looks up and creates the service. A ClientException is
     * rethrown as is, and any other failure is logged and rewrapped with only its message text.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            QuestionnaireServiceHome home = (QuestionnaireServiceHome) lookUpHome(
                    QuestionnaireServiceHome.class, "ejb/service/questionnaire/QuestionnaireService");
            this.service = home.create();
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.QuestionnaireServicesDelegate", true, e);
            throw new ClientException(
                    "Exception in QuestionnaireServicesDelegate, could not look up "
                    + "QuestionnaireServiceHome: " + e.getMessage());
        }
    }

    /**
     * Passes questionnaireId straight to the service and returns the bean it gives back.
     */
    public QuestionnaireBeanData getQuestionnaire(String questionnaireId) throws ApplicationException {
        try {
            return this.service.getQuestionnaire(questionnaireId);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en enkät skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getQuestionnaire()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en enkät skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getQuestionnaire()", "KSS", re);
        }
    }

    /**
     * Passes the type id to the service's getNewQuestionnaire and returns its result unchanged.
     */
    public QuestionnaireBeanData getNewQuestionnaire(String questionnaireTypeId) throws ApplicationException {
        try {
            return this.service.getNewQuestionnaire(questionnaireTypeId);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en ny enkät skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getNewQuestionnaire()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            throw new ClientException("Ett datakommunikationsfel uppstod när en ny enkät skulle hämtas.",
                    "Oväntat fel", this.getClass().getName() + "getNewQuestionnaire()", "KSS", re);
        }
    }

    /**
     * Calls updateOrCreateQuestionnaire, so one method serves both new and existing questionnaires
     * and the service decides which path is taken. The returned bean is the service's, not the
     * argument.
     */
    public QuestionnaireBeanData saveQuestionnaire(QuestionnaireBeanData data) throws ApplicationException {
        try {
            return this.service.updateOrCreateQuestionnaire(data);
        } catch (EJBException ejbe) {
            // tjänsten har kastat ett ejbexception
            throw new ClientException("Ett oväntat fel uppstod när en enkät skulle sparas.",
                    "Oväntat fel", this.getClass().getName() + "saveQuestionnaire()", "KSS", ejbe);
        } catch (java.rmi.RemoteException re) {
            // ett kommunikationsfel uppstod
            ApplicationException appe = ExceptionParser.parse(re);
            // A RemoteException here goes through ExceptionParser.parse, and the resulting
            // ApplicationException is thrown as it is.
            throw appe;
        }
    }


}
