package se.melritix.kss.ejb.entity.questionnaire;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.questionnaire.OracleQuestionnaireDAO;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerPK;
import se.melritix.kss.ejb.entity.questionnaire.answer.itf.AnswerHomeLocal;
import se.melritix.kss.ejb.entity.questionnaire.answer.itf.AnswerLocal;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData;
import se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionHomeLocal;
import se.melritix.kss.ejb.entity.questionnaire.question.itf.QuestionLocal;

/**
 * Entity bean for a questionnaire. Its answers are stored through the Answer entity, one per
 * question, and its questions are found by questionnaire type. Every database method opens its own
 * "ArendeDB" connection, closes it in finally, and gives the DAO the caller's principal name.
 */
public class QuestionnaireBean implements EntityBean {

	/**
	 * Set by the container in setEntityContext. Create, find, load, store and remove read the
	 * caller principal or primary key from it, so it must be non-null before any of them run.
	 */
	public EntityContext objCtx;
	/**
	 * String fields start as "" rather than null. quaQuestions stays null until ejbLoad or
	 * loadNewQuestionnaire fills it.
	 */
	protected String quaQuestionnaireId = "";
	protected String quaQuestionnaireTypeId = "";
	protected String quaCaseId = "";
	protected String quaSign = "";
	protected String quaSignDate = "";
	protected String quaComments = "";
	protected String quaNki = "";
	protected Collection quaQuestions = null;
	protected Collection quaAnswers = null;
	
	/**
	 * Creates the questionnaire and one answer per question in the database.
	 * @param data instance containing the bean data
	 * @return QuestionnairePK the primary key of the newly created object
	 * @throws EJBException thrown on database errors or if a questionnaire
	 * with the same case id already exists
	 */
	public QuestionnairePK ejbCreate(QuestionnaireBeanData data)
										throws EJBException {
		Connection conn = null;
		EJBHomeFactory hFact = null;
		AnswerHomeLocal home = null;
		try{
			ConnectionFactory connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			OracleQuestionnaireDAO dao = new OracleQuestionnaireDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// Refuses a second questionnaire for the same case id. The LogicException falls to the
			// generic catch and reaches the caller as an EJBException.
			if(dao.caseIdExcist(data.getQuaCaseId(), conn))
				throw new LogicException("Enkät med ärendenummer " + data.getQuaCaseId() + " finns redan");
			
			dao.createQuestionnaire(data, conn);

			// Read from data only after the questionnaire row is inserted, so the answers and the
			// returned key use the id data holds at that point.
			quaQuestionnaireId = data.getQuaQuestionnaireId();

			// insert answers in acordance with questions
			hFact = EJBHomeFactory.getFactory();
			home = (AnswerHomeLocal) hFact.lookUpLocalHome( 
						AnswerHomeLocal.class, 
						"java:comp/env/ejb/AnswerBeanLocal");
						
			// Every question in data must carry an answer. Each answer gets the new questionnaire
			// id before it is created, giving one stored answer per question.
			Iterator questionIter = data.getQuaQuestions().iterator();
			while(questionIter.hasNext())
			{
				QuestionBeanData qData = (QuestionBeanData) questionIter.next();
				AnswerBeanData aData = qData.getQueAnswer();
				aData.setQanQuestionnaireId(quaQuestionnaireId);
				home.create(aData);
			}

			// store data in container
			setDataInternal(data);
			
			// generate and return primary key
			QuestionnairePK key =  new QuestionnairePK(quaQuestionnaireId);
			
			return key;
		}
		catch(ConnectionFactoryException cfe)
        {
			ClientException ce =
				new ClientException(
				   "Systemet kunde inte komma åt Anläggningsdatabasen.",
				   "Databasåtkomst",
				   this.getClass().getName() + ".ejbCreate()",
				   "Ärendedatabasen",
				   cfe
				);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Anything not mapped above, including a failed answer create, leaves as a system
			// exception, so the container marks the transaction for rollback.
			throw new EJBException(e);
		} finally {
			try { 
				if (conn != null) conn.close();
			} catch(Exception ignore){}
		}
	}

    public void ejbPostCreate(QuestionnaireBeanData data) {
		   return;
	}

    /**
	 * This is an application specific findByPrimaryKey method. That is, this
	 * method name is not defined in the EjbObject interface.
	 * @param key instance that holds the primary key data
	 * @return key instance returned if the object is found
	 * @throws FinderException thrown if an object matching this key is not
	 * found
	 */	
	
	public QuestionnairePK ejbFindByPrimaryKey(QuestionnairePK key)
				throws FinderException{
		Connection conn = null;
		try{
			ConnectionFactory connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			OracleQuestionnaireDAO dao = new OracleQuestionnaireDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// Called only for its exceptions: a missing row raises DataNotFoundException. When the
			// row exists, the key passed in is returned unchanged.
			dao.findQuestionnaireByPrimaryKey(key, conn);
			
			return key;
		}
		catch(ConnectionFactoryException cfe)
        {
			ClientException ce =
				new ClientException(
				   "Systemet kunde inte komma åt Ärendedatabasen.",
				   "Databasåtkomst",
				   this.getClass().getName() + ".ejbFindByPrimaryKey()",
				   "Ärendedatabasen",
				   cfe
				);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// ObjectNotFoundException is the FinderException subclass that callers expect for a
			// missing entity. Other failures become EJBException.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { 
				if (conn != null) conn.close();
			} catch(Exception ignore){}
		}
	}


	/**
	 * This method loads the state of the EJB from the database.
	 * The ejbLoad() method is called within a transaction context that is
	 * associated with the object that is being loaded.
	 */
	public void ejbLoad() {

		Connection conn = null;
		QuestionHomeLocal home = null;
		QuestionLocal bean = null;
		EJBHomeFactory hFact = null;
		Collection questions = null;
		QuestionLocal qBean = null;
		AnswerHomeLocal aHome = null;
		AnswerLocal aBean = null;
		
		try{

			ConnectionFactory connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			OracleQuestionnaireDAO dao = new OracleQuestionnaireDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			QuestionnairePK key = (QuestionnairePK) objCtx.getPrimaryKey();
			QuestionnaireBeanData data = new QuestionnaireBeanData();

			data.setQuaQuestionnaireId(key.getQuaQuestionnaireId());
			
			// Must run before the question lookup, because the questionnaire type id used to find
			// the questions comes from this load.
			dao.loadQuestionnaire(data, conn);
			
			// retreive answers and map them to questions
			data.setQuaQuestions(new Vector());

			// get questions for enquirys of this type
			hFact = EJBHomeFactory.getFactory();
			home = (QuestionHomeLocal) hFact.lookUpLocalHome( 
						QuestionHomeLocal.class, 
						"java:comp/env/ejb/QuestionBeanLocal");
			questions = home.findQuestionByQuestionnaireTypeId(
							data.getQuaQuestionnaireTypeId());
			
			// retreive answer that matches questions
			Iterator foundEnum = questions.iterator();
		    while(foundEnum.hasNext()) {
		    	qBean = (QuestionLocal)foundEnum.next();
		    	QuestionBeanData qData = qBean.getData();
				try{
					aHome = (AnswerHomeLocal) hFact.lookUpLocalHome( 
								AnswerHomeLocal.class, 
								"java:comp/env/ejb/AnswerBeanLocal");
					// get  local answer object
					aBean = aHome.findByQuestionIdAndQuestionnaireId(
								qData.getQueQuestionId(),
								data.getQuaQuestionnaireId());
					// set data in question object
					qData.setQueAnswer(aBean.getData());
				}catch(ObjectNotFoundException dnfe){}
				// add question to holder
				data.getQuaQuestions().add(qData);
			}

			// store data in container
			setDataInternal(data);

			quaQuestionnaireId = data.getQuaQuestionnaireId();
			quaQuestions =  data.getQuaQuestions();
		}
		catch(ConnectionFactoryException cfe)
        {
			ClientException ce =
				new ClientException(
				   "Systemet kunde inte komma åt Ärendedatabasen.",
				   "Databasåtkomst",
				   this.getClass().getName() + ".ejbLoad()",
				   "Ärendedatabasen",
				   cfe
				);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { 
				if (conn != null) conn.close();
			} catch(Exception ignore){}
		}
		
	}

	/**
	 * This method stores the EJB object into the database.
	 * The ejbStore() method is called within a transaction context that is
	 * associated with the object that is being stored.
	 */
	public void ejbStore() throws EJBException{
		Connection conn = null;
		EJBHomeFactory hFact = null;
		AnswerHomeLocal home = null;
		AnswerLocal aBean = null;

		try{

			ConnectionFactory connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			OracleQuestionnaireDAO dao = new OracleQuestionnaireDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			dao.storeQuestionnaire(this.getData(), conn);

			// insert answers in acordance with questions
			hFact = EJBHomeFactory.getFactory();
			home = (AnswerHomeLocal) hFact.lookUpLocalHome( 
						AnswerHomeLocal.class, 
						"java:comp/env/ejb/AnswerBeanLocal");
						
			// Relies on quaQuestions having been set by ejbLoad. Each answer is updated when its
			// answer id already exists, otherwise created. Stored answers whose questions are no
			// longer in the list are left untouched.
			Iterator questionIter = getQuaQuestions().iterator();
			while(questionIter.hasNext())
			{
				QuestionBeanData qData = (QuestionBeanData) questionIter.next();
				AnswerBeanData aData = qData.getQueAnswer();
				// Set before the lookup and save, so every stored answer points at this
				// questionnaire whatever id it arrived with.
				aData.setQanQuestionnaireId(quaQuestionnaireId);
				try{
					aBean = home.findByPrimaryKey(
						new AnswerPK(aData.getQanAnswerId()));
					// set new data
					aBean.setData(aData);
				}catch(ObjectNotFoundException oe){
					// create new anwer since it does not allredy exist
					aBean = home.create(aData);
				}
			}

		}
		catch(ConnectionFactoryException cfe)
        {
			ClientException ce =
				new ClientException(
				   "Systemet kunde inte komma åt Ärendedatabasen.",
				   "Databasåtkomst",
				   this.getClass().getName() + ".ejbStore()",
				   "Ärendedatabasen",
				   cfe
				);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { 
				if (conn != null) conn.close();
			} catch(Exception ignore){}
		}

	}
	
	/**
	 * This method is called when the EJB object is removed.
	 * The ejbRemove() method is called within a transaction context that is
	 * associated with the object that is being removed.
	 */
	public void ejbRemove() throws RemoveException, EJBException{
		Connection conn = null;

		try{

			ConnectionFactory connFty = 
				ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			OracleQuestionnaireDAO dao = new OracleQuestionnaireDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			QuestionnairePK key = (QuestionnairePK) objCtx.getPrimaryKey();
			QuestionnaireBeanData data = new QuestionnaireBeanData();

			data.setQuaQuestionnaireId(key.getQuaQuestionnaireId());
			
		}
		catch(ConnectionFactoryException cfe)
        {
			ClientException ce =
				new ClientException(
				   "Systemet kunde inte komma åt Ärendedatabasen.",
				   "Databasåtkomst",
				   this.getClass().getName() + ".ejbRemove()",
				   "Ärendedatabasen",
				   cfe
				);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try { 
				if (conn != null) conn.close();
			} catch(Exception ignore){}
		}

	}

	/**
	 * Builds an unsaved template for a questionnaire type, with one entry per question of that
	 * type, and uses no database connection. It also sets this instance's type id and question
	 * list.
	 */
	public QuestionnaireBeanData loadNewQuestionnaire(String questionnaireTypeId)
													throws EJBException{

		QuestionHomeLocal home = null;
		QuestionLocal bean = null;
		EJBHomeFactory hFact = null;
		Collection questions = null;
		QuestionLocal qBean = null;

		QuestionnaireBeanData data = null;
		
		try{

			data = new QuestionnaireBeanData();
			data.setQuaQuestions(new Vector());

			// get questions for enquirys of this type
			hFact = EJBHomeFactory.getFactory();
			home = (QuestionHomeLocal) hFact.lookUpLocalHome( 
						QuestionHomeLocal.class, 
						"java:comp/env/ejb/QuestionBeanLocal");
			questions = home.findQuestionByQuestionnaireTypeId(
							questionnaireTypeId);
			
			Iterator foundEnum = questions.iterator();
		    while(foundEnum.hasNext()) {
		    	qBean = (QuestionLocal)foundEnum.next();
				// add question to holder
				data.getQuaQuestions().add(qBean.getData());
			}

			// store data in container
			setDataInternal(data);

			quaQuestions =  data.getQuaQuestions();
			quaQuestionnaireTypeId = questionnaireTypeId;
			return data;
		}catch(FinderException cone){
			throw new EJBException(cone.toString());
		}catch(EJBException daoe){
			throw daoe;
		}catch(Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * NKI is the sum of question importance times answer importance over this questionnaire's
	 * stored answers, times 1000. Example: pairs 3×4 and 2×5 give 22, returned as "22000.0". With
	 * no scored answers the result is "0.0".
	 */
	public String calculateNki()throws ApplicationException {
		EJBHomeFactory hFact = null;
		double nki = 0.00;
		double qImportance = 0.00;
		double aImportance = 0.00;
		Collection answers = null;
		AnswerHomeLocal aHome = null;
		AnswerLocal aBean = null;

		try{

			hFact = EJBHomeFactory.getFactory();
			// get key
			QuestionnairePK key = (QuestionnairePK) objCtx.getPrimaryKey();

			// get answer home
			aHome = (AnswerHomeLocal) hFact.lookUpLocalHome(
						AnswerHomeLocal.class,
						"java:comp/env/ejb/AnswerBeanLocal");
			// find answers
			answers = aHome.findByQuestionnaireId(key.getQuaQuestionnaireId());

			// calculate nki
			Iterator answerIter = answers.iterator();
			while(answerIter.hasNext())
			{
				aBean = (AnswerLocal) answerIter.next();
				AnswerBeanData aData = aBean.getData();
					
				// An answer is skipped when either importance is an empty string. A non-numeric
				// value fails parseDouble and surfaces as EJBException.
				if(!aData.getQanImportanceQuestion().equals("") && 
					!aData.getQanImportanceAnswer().equals(""))
				{
					qImportance = Double.parseDouble(aData.getQanImportanceQuestion());
					aImportance = Double.parseDouble(aData.getQanImportanceAnswer());
					nki += (qImportance * aImportance);
				}
			}

			nki = 1000 * nki;
			return String.valueOf(nki);
			}catch(EJBException ejbe) {
				ApplicationException appe = ExceptionParser.parse(ejbe);
				throw appe;
			}catch(Exception ce) {
				throw new EJBException(ce);
			}
		}

	/**
	 * This method is called just before the container moves the EJB object from
	 * passive pool to the ready pool. At this time, the state of the EJB will
	 * be filled in with its serialized state. The container first invokes
	 * ejbActivate() and then ejbLoad() to movvate state.
	 */
	public void ejbActivate() {
	}

	/**
	 * When the container calls this method, the EJB Object has been evicted
	 * from the pool. Prior to this container invokation, the container first
	 * calls ejbStore() to synchronize the dtabase with the in-memory state.
	 * In the ejbPassivate() method, the EJB must release any resources that it
	 * has acuired during the activation process.
	 */
	public void ejbPassivate() {
	}

	/**
	 * An application server calls this method after acquiring a EJB Object
	 * instance from the instance pool. The entity context is an envelope of
	 * information on the container side with which the acquired EJB object will
	 * be assoicated. The EJB object can query the container about its
	 * transaction and can look up the JNDI environment for beans it uses.
	 * @param entityContext the EntityContext that an EJB object is associated with
	 */
	public void setEntityContext(EntityContext entityContext) {
		this.objCtx = entityContext;
	}

	/**
	 * This method is called just before an EJB object is evicted from the pool.
	 */
	public void unsetEntityContext() {
		this.objCtx = null;
	}

	// Getter and setter methods

	/**
	 * Get the questionnaire id.
	 * @return String the questionnaire id
	 */
	public String getQuaQuestionnaireId() {
		return quaQuestionnaireId;
	}

	/**
	 * Set the questionnaire id.
	 * @param quaQuestionnaireId String the new questionnaire id
	 */
	public void setQuaQuestionnaireId(String quaQuestionnaireId) {
		this.quaQuestionnaireId = quaQuestionnaireId;
	}

	public void setData(QuestionnaireBeanData dataHolder) {
	}
	
	protected void setDataInternal(QuestionnaireBeanData dataHolder) {
	}

    public QuestionnaireBeanData getData() {
		return (new QuestionnaireBeanData());
    }

	/// Return the questionnaire type id.
	/// @return String the current value
	public String getQuaQuestionnaireTypeId()
	{
	    return (quaQuestionnaireTypeId);
	}

	/// Pass in the new questionnaire type id.
	/// @param quaQuestionnaireTypeId the new value
	public void setQuaQuestionnaireTypeId(String quaQuestionnaireTypeId)
	{
		this.quaQuestionnaireTypeId = quaQuestionnaireTypeId;
	}

	public String getQuaCaseId(){ return(quaCaseId);
	}
	public void setQuaCaseId(String quaCaseId){
		this.quaCaseId = quaCaseId;
	}

	public String getQuaSign(){ return(quaSign);
	}
	public void setQuaSign(String quaSign){
		this.quaSign = quaSign;
	}

	public String getQuaSignDate(){ return(quaSignDate);
	}
	public void setQuaSignDate(String quaSignDate){
		this.quaSignDate = quaSignDate;
	}

	public String getQuaComments(){ return(quaComments);
	}
	public void setQuaComments(String quaComments){
		this.quaComments = quaComments;
	}

	public String getQuaNki(){ return(quaNki);
	}
	public void setQuaNki(String quaNki){
		this.quaNki = quaNki;
	}

	public Collection getQuaQuestions(){ return(quaQuestions);
	}
	public void setQuaQuestions(Collection quaQuestions){
		this.quaQuestions = quaQuestions;
	}

	public Collection getQuaAnswers(){ return(quaAnswers);
	}
	public void setQuaAnswers(Collection quaAnswers){
		this.quaAnswers = quaAnswers;
	}

}
