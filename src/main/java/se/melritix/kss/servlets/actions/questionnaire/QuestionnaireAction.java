/*
 * Struts dispatch action that loads, edits and saves a questionnaire kept in the HTTP session
 * under the attribute "questionnaire". getQuestionnaire resets that attribute, then fills it from
 * the delegate with an existing questionnaire by id or a new one by type id. saveQuestionnaire
 * takes the session bean, fills and validates it from the request through
 * populateQuestionnaireData, saves it, reloads it by its id and stores the reloaded copy back.
 * Population indexes into the bean's question list, so a questionnaire loaded by getQuestionnaire
 * is expected in the session before a save. Constraint errors return to the "questionnaire" page
 * with an "exception" attribute, and other failures are wrapped and sent to "globalErrorPage".
 */
package se.melritix.kss.servlets.actions.questionnaire;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.QuestionnaireServicesDelegate;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class QuestionnaireAction extends FocusBaseAction
{

    /**
     * Dispatching to on finished page
     * @param mapping
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward dispatch(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
            throws IOException, ServletException
    {

        // Selected new page or taking care of current page
        //
        ActionForward dispPage = null;
        try
        {
            // The parameter names a Struts forward, and a missing or empty value leaves dispPage
            // null.
            if ((request.getParameter("dispatchPage") != null) && (!request.getParameter("dispatchPage").equals("")))
            {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        }
        catch (Exception e)
        {
            // Only logs here; dispPage stays null, so the request still ends on the error page
            // below.
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.questionnaire.QuestionnaireAction", true,
                    "Exception in " + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage") +
                            " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }

        // Null here means no dispatchPage was given or findForward found no forward of that name.
        if (dispPage != null)
        {
            return dispPage;
        }
        else
        {
            // The message records the requested name and its lookup result, so the error page
            // shows which forward was missing.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i QuestionnaireAction," +
                    " kunde inte visa sida (dispatchPage=" + request.getParameter("dispatchPage") + 
                    " mapped to " + mapping.findForward(request.getParameter("dispatchPage")) + ")",
                    "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS");
            // The error page reads the wrapped exception from the standard JSP exception
            // attribute.
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Clears setting stored in session and initiates new values;
     * @param request
     */
    private void clearQuestionnaireSession(HttpServletRequest request)
    {
        // Replaces any earlier questionnaire with an empty bean, so values from a previous
        // questionnaire are not carried over.
        request.getSession(true);
        saveQuestionnaireToSession(request, new QuestionnaireBeanData());
    }

    /**
     * Saves given data in session
     * @param request
     * @param data
     */
    private void saveQuestionnaireToSession(HttpServletRequest request, QuestionnaireBeanData data)
    {
        HttpSession session = request.getSession(true);
        // Overwrites the attribute every time, so the session holds a single questionnaire.
        session.setAttribute("questionnaire", data);
    }

    /**
     * Retrieves stored data from session
     * @param request
     * @return QuestionnaireBeanData
     */
    private QuestionnaireBeanData getQuestionnaireFromSession(HttpServletRequest request)
    {
        HttpSession session = request.getSession(true);

        // If null store settings in session
        if (session.getAttribute("questionnaire") == null)
        {
            // Creates an empty bean on first use, so this method returns a bean even on a fresh
            // session.
            QuestionnaireBeanData data = new QuestionnaireBeanData();
            session.setAttribute("questionnaire", data);
        }

        return (QuestionnaireBeanData) session.getAttribute("questionnaire");
    }

    /**
     * Saves a questionnaire.
     *
     * @param mapping  Path pointing to this action
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward saveQuestionnaire(ActionMapping mapping,
                                           ActionForm form,
                                           HttpServletRequest request,
                                           HttpServletResponse response)
            throws IOException, ServletException
    {

        QuestionnaireServicesDelegate delegate = null;
        QuestionnaireBeanData questionnaire = null;

        try
        {
            // Retrieve delegate and get questionnaire
            delegate = (QuestionnaireServicesDelegate) getDelegate(QuestionnaireServicesDelegate.class, request, response);
            // The session bean is changed in place by populateQuestionnaireData, so the
            // ConstraintException catch below can redisplay what the user entered.
            questionnaire = getQuestionnaireFromSession(request);

            // Populate questionnaire
            populateQuestionnaireData(questionnaire, request);
            // The id for the reload is read from the bean the delegate returns, not from the one
            // sent in.
            questionnaire = delegate.saveQuestionnaire(questionnaire);

            // Reload data
            questionnaire = delegate.getQuestionnaire(questionnaire.getQuaQuestionnaireId());

            // Send to client
            saveQuestionnaireToSession(request, questionnaire);

            return mapping.findForward("questionnaire");
        }
        catch (ConstraintException appe)
        {
            // Puts the populated bean back, so the form shows again with the user's input, and the
            // exception attribute carries the error for display.
            saveQuestionnaireToSession(request, questionnaire);
            request.setAttribute("exception", appe);
            return mapping.findForward("questionnaire");
        }
        catch (Exception e)
        {
            // Every other failure is wrapped with its cause and sent to the global error page.
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en enkät skulle sparas.",
                    "Oväntat fel", this.getClass().getName() + ".saveQuestionnaire()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Retrieves or initiates a questionnaire.
     *
     * @param mapping  Path pointing to this action
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws IOException
     * @throws ServletException
     */
    public ActionForward getQuestionnaire(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response)
            throws IOException, ServletException
    {
        // VOs
        QuestionnaireServicesDelegate delegate = null;
        String questionnaireId = null;
        String questionnaireTypeId = null;
        QuestionnaireBeanData questionnaire = null;

        try
        {
            // Clear QuestionnaireSession
            clearQuestionnaireSession(request);

            // Retrieve delegate and get questionnaire
            delegate = (QuestionnaireServicesDelegate) getDelegate(QuestionnaireServicesDelegate.class, request, response);

            // Retrieve parameters
            questionnaireId = (request.getParameter("quaQuestionnaireId")) != null ? (request.getParameter("quaQuestionnaireId")) : "";
            // Missing parameters become empty strings, and when both are given the questionnaire
            // id wins and the type id is ignored.
            questionnaireTypeId = (request.getParameter("quaQuestionnaireTypeId")) != null ? (request.getParameter("quaQuestionnaireTypeId")) : "";

            // Get questionnaire or anwser
            if (!questionnaireId.equals(""))
            {
                // Get old questionnaire
                questionnaire = delegate.getQuestionnaire(questionnaireId);
            }
            else if (!questionnaireTypeId.equals(""))
            {
                // Get new
                questionnaire = delegate.getNewQuestionnaire(questionnaireTypeId);
            }
            else
            {
                // With neither parameter there is nothing to load, and the exception is handled by
                // the catch clauses below.
                throw new ParameterException("Enkättyp eller enkätid saknas");
            }

            // Send to client
            saveQuestionnaireToSession(request, questionnaire);

            return mapping.findForward("questionnaire");
        }
        catch (ConstraintException appe)
        {
            // Unlike saveQuestionnaire, this leaves in the session the empty bean set by
            // clearQuestionnaireSession.
            request.setAttribute("exception", appe);
            return mapping.findForward("questionnaire");
        }
        catch (Exception e)
        {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när en enkät skulle laddas.",
                    "Oväntat fel", this.getClass().getName() + ".getQuestionnaire()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Validates and populates questionnaire.
     *
     * @param data     The questionnaire data
     * @param request
     */
    private void populateQuestionnaireData(QuestionnaireBeanData data,
                                           HttpServletRequest request)
            throws ClientException, ConstraintException
    {

        // Vars
        int numOfQuestions = 0;
        AnswerBeanData aData = null;
        QuestionBeanData qData = null;
        // Collects every validation message, so they are all reported together at the end.
        Vector errorVect = new Vector();

        // Struts RequestUtils.populate copies request parameters onto bean properties with
        // matching names before the checks below read them.
        try
        {
            // Populate some
            RequestUtils.populate(data, request);

            // Check property values
            if (data.getQuaSign() == null || data.getQuaSign().equals(""))
            {
                // A missing field is recorded and checking goes on, rather than stopping at the
                // first error.
                errorVect.add("Organisationsnr saknas");
            }
            if (data.getQuaCaseId() == null || data.getQuaCaseId().equals(""))
            {
                errorVect.add("Ärendenummer saknas");
            }
            // Concrete property values
            try
            {
                // Only checks that the case id parses. An empty or null id also fails here, so a
                // missing case id yields two messages.
                Integer.parseInt(data.getQuaCaseId());
            }
            catch (NumberFormatException nfe) // Not a number
            {
                errorVect.add("Ärendenummer får endast innehålla siffror");
            }
            try
            {
                // The organisation number must parse and lie in 1..999: for example "0" and "1000"
                // get the range message, while "12a" gets the not-a-number message.
                if ((Integer.parseInt(data.getQuaSign()) < 1) || (Integer.parseInt(data.getQuaSign()) > 999))
                {
                    errorVect.add("Organisationsnr måste innehålla ett tal mellan 1 och 999");
                }
            }
            catch (NumberFormatException nfe) // Not a number
            {
                errorVect.add("Organisationsnr får endast innehålla siffror");
            }

            // Populate answers
            numOfQuestions = Integer.parseInt(request.getParameter("numOfQuestions"));
            // numOfQuestions is required; a missing or non-numeric value throws
            // NumberFormatException, which is not collected but wrapped in a ClientException
            // below. The answers vector is only sized here, and each answer is attached to its
            // question instead.
            data.setQuaAnswers(new java.util.Vector(numOfQuestions));
            // Parameters are numbered from 1 while the question list is indexed from 0, so with
            // numOfQuestions = 3 the fields suffixed 1 to 3 map to questions 0 to 2; a shorter
            // list makes elementAt throw.
            for (int i = 1; i <= numOfQuestions; i++)
            {
                // Corresponding question
                qData = (QuestionBeanData) ((Vector) data.getQuaQuestions()).elementAt(i - 1);

                // Answer
                aData = new AnswerBeanData();
                // ID
                if ((request.getParameter("qanAnswerId" + i) != null) &&
                        (!request.getParameter("qanAnswerId" + i).equals("")))
                {
                    // Set only when the form sent a non-empty id; otherwise the new bean keeps its
                    // default.
                    aData.setQanAnswerId(request.getParameter("qanAnswerId" + i));
                }
                // Question
                aData.setQanQuestionId(request.getParameter("queQuestionId" + i));
                // Answer
                if ((request.getParameter("qaaAnswerAlternativeId" + i) != null) &&
                        (!request.getParameter("qaaAnswerAlternativeId" + i).equals("")))
                {
                    // The alternative id is the chosen answer, and without one the question is
                    // reported as unanswered.
                    aData.setQanAnswerAlternativeId(request.getParameter("qaaAnswerAlternativeId" + i));
                }
                else
                {
                    // The message numbers the question by its queSortOrder parameter, not by the
                    // loop index.
                    errorVect.add("Svar på fråga " + request.getParameter("queSortOrder" + i) + " saknas");
                }
                // Answer importance
                aData.setQanImportanceQuestion(request.getParameter("queImportance" + i));
                // The importance parameter is keyed by the chosen alternative id, so alternative
                // 17 reads qanImportance17.
                aData.setQanImportanceAnswer(request.getParameter("qanImportance" + aData.getQanAnswerAlternativeId()));

                // Store answer for question
                qData.setQueAnswer(aData);
            }

            // Check for errors
            if (errorVect.size() > 0) //Exception
            {
                // All collected messages go out in one exception, and only after every question
                // has been processed.
                throw new ParameterException(errorVect);
            }
        }
        catch (ConstraintException appe)
        {
            // Sets the request attribute and rethrows, so the calling action can also handle it.
            request.setAttribute("exception", appe);
            throw appe;
        }
        catch (Exception se)
        {
            // Any other failure, such as a bad numOfQuestions or a missing question, becomes a
            // ClientException wrapping the cause.
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.",
                    "Oväntat fel", this.getClass().getName() + ".populateQuestionnaireData()", "KSS", se);
        }
    }

}
