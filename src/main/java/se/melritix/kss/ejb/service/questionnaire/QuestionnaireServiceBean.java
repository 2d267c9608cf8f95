/*
 * Stateless session bean that stores, loads and scores questionnaires by delegating to the local
 * Questionnaire entity bean, found through EJBHomeFactory under
 * java:comp/env/ejb/QuestionnaireBeanLocal. The methods that touch stored data look this home up
 * afresh on each call, so the bean keeps no state between calls. updateOrCreateQuestionnaire first
 * saves the data, as an update or a create, and only then calls this bean's own calculateNki,
 * which finds the entity again by id; the save must come first so the score reflects the new
 * answers. ExceptionParser turns each EJBException into the declared ApplicationException, and
 * other caught exceptions are wrapped in EJBException.
 */
package se.melritix.kss.ejb.service.questionnaire;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBean;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnairePK;
import se.melritix.kss.ejb.entity.questionnaire.itf.QuestionnaireHomeLocal;
import se.melritix.kss.ejb.entity.questionnaire.itf.QuestionnaireLocal;

/**
 * @ejb:bean name="ejb/service/questionnaire/QuestionnaireService"
 *           jndi-name="ejb/service/questionnaire/QuestionnaireService"
 *           type="Stateless"
 *           local-jndi-name="ejb/service/questionnaire/QuestionnaireServiceLocal"
 *           view-type="remote"
 *           transaction-type="Container"
 *           
 * @ejb:interface remote-class="se.melritix.kss.ejb.service.questionnaire.itf.QuestionnaireService" extends="javax.ejb.EJBObject"
 *
 */ 
public class QuestionnaireServiceBean implements SessionBean
{
	private SessionContext objCtxt = null;
	
	/**
	 * @ejb:interface-method
	 */
	public QuestionnaireBeanData updateOrCreateQuestionnaire(QuestionnaireBeanData data) 
		throws ApplicationException 
	{
		EJBHomeFactory hFact = null;
		QuestionnaireHomeLocal qHome = null;
		QuestionnaireLocal qBean = null;
		String nki = null;
		
		try 
		{
			hFact = EJBHomeFactory.getFactory();

			// The home is looked up inside the method rather than held in a field, so each call
			// pays for one lookup and nothing is cached across calls.
			qHome =
				(QuestionnaireHomeLocal) hFact.lookUpLocalHome(
					QuestionnaireHomeLocal.class,
					"java:comp/env/ejb/QuestionnaireBeanLocal");

			try
			{
				// The id carried in the data picks the row; when the finder throws
				// ObjectNotFoundException, control jumps to the create branch, so one call covers
				// both update and insert.
				qBean = qHome.findByPrimaryKey(new QuestionnairePK(data.getQuaQuestionnaireId()));
				qBean.setData(data);
			}
			catch (ObjectNotFoundException oe)
			{
				// If not existing, create
				qBean = qHome.create(data);				
			}

			// recalculate NKI and set it for the questionnaire object
			nki = calculateNki(qBean.getQuaQuestionnaireId());
			
			// Only NKI values longer than ten characters are cut, and substring(0, 9) keeps nine
			// of them: a 12-character result becomes 9 characters, while a 10-character result is
			// stored whole.
			if (nki.length() > 10)
				nki = nki.substring(0, 9);
			
			// The NKI is set after the save and before getData, so the returned data is read with
			// the new NKI already written to the entity.
			qBean.setQuaNki(nki);
			
			return qBean.getData();
		}
		catch(HomeFactoryException hfe)
		{
			// A home-lookup failure becomes a ClientException carrying Swedish user text, a title,
			// the failing method name, the KSS tag and the original cause.
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel", 
					this.getClass().getName() + ".updateOrCreateQuestionnaire()",
					"KSS",
					hfe);
		}
		catch (EJBException ejbe)
		{
			// Entity and container failures arrive as EJBException; ExceptionParser maps them to
			// an ApplicationException so remote callers see the declared checked type.
			ApplicationException appe = ExceptionParser.parse(ejbe);			
			throw appe;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}
	
	/**
	 * @ejb:interface-method
	 */
	public QuestionnaireBeanData getQuestionnaire(String questionnaireId) 
		throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		QuestionnaireHomeLocal nHome = null;
		QuestionnaireLocal nBean = null;
		
		try 
		{
			hFact = EJBHomeFactory.getFactory();

			nHome =
				(QuestionnaireHomeLocal) hFact.lookUpLocalHome(
					QuestionnaireHomeLocal.class,
					"java:comp/env/ejb/QuestionnaireBeanLocal");
			try
			{
				// getData returns the stored questionnaire's data; an unknown id falls into the
				// ObjectNotFoundException branch below instead.
				nBean = nHome.findByPrimaryKey(new QuestionnairePK(questionnaireId));
				return nBean.getData();
			}
			catch (ObjectNotFoundException oe)
			{
				// A missing questionnaire is reported with a LogicException whose Swedish message
				// names the requested id.
				throw new LogicException("Enkät " + questionnaireId + " kunde inte hittas.");
			}  
		}
		catch(HomeFactoryException hfe)
		{
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.", 
					"Applikationsfel", 
					this.getClass().getName() + ".getQuestionnaire()",
					"KSS",
					hfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);			
			throw appe;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * @ejb:interface-method
	 */
	public QuestionnaireBeanData getNewQuestionnaire(String questionnaireTypeId) 
		throws ApplicationException 
	{
		QuestionnaireHomeLocal nHome = null;
		QuestionnaireBean nBean = null;
		
		try 
		{
			// A QuestionnaireBean is made with new, outside the container, and used only to call
			// loadNewQuestionnaire; no home lookup or finder is involved.
			QuestionnaireBean qBean = new QuestionnaireBean();
			QuestionnaireBeanData qData = qBean.loadNewQuestionnaire(questionnaireTypeId);
			// The type id is set after loading, so the returned data carries the requested type
			// whatever loadNewQuestionnaire filled in.
			qData.setQuaQuestionnaireTypeId(questionnaireTypeId);
			return qData;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);			
			throw appe;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * @ejb:interface-method
	 */
	public String calculateNki(String questionnaireId) throws ApplicationException
	{
		EJBHomeFactory hFact = null;
		QuestionnaireHomeLocal gHome = null;
		QuestionnaireLocal qBean = null;	
		
		try 
		{
			hFact = EJBHomeFactory.getFactory();

			gHome =
				(QuestionnaireHomeLocal) hFact.lookUpLocalHome(
					QuestionnaireHomeLocal.class,
					"java:comp/env/ejb/QuestionnaireBeanLocal");
					
			try
			{
				qBean = gHome.findByPrimaryKey(new QuestionnairePK(questionnaireId));
				// The entity bean computes the score itself and returns it as a String; this
				// method returns it untrimmed, and only updateOrCreateQuestionnaire shortens it.
				return qBean.calculateNki();
			}
			catch (ObjectNotFoundException oe)
			{
				throw new LogicException("Enkät " + questionnaireId + " kunde inte hittas.");
			}
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);			
			throw appe;
		}
		catch(Exception ce)
		{
			throw new EJBException(ce);
		}	
	}

	/**
	 * The bean holds no resources, so activation, passivation and removal have nothing to release
	 * or restore.
	 */
	public void ejbActivate() throws EJBException, RemoteException
	{
		
	}
	
	public void ejbPassivate() throws EJBException, RemoteException
	{
		
	}
	
	public void ejbRemove() throws EJBException, RemoteException
	{
		
	}
	
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		objCtxt = sessionContext;
	}
}
