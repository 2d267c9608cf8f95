/*
 * Abstract base for batch jobs. The caller first calls init to supply the transaction id, logging
 * service and execution descriptor, then calls executeProgram. executeProgram opens an "ArendeDB"
 * connection and a prepared statement, runs the subclass's execute, and always closes both
 * afterwards. Subclasses read their configuration through getParametersAsProperties and write
 * progress through logMessage. logMessage stamps each row with a per-instance sequence counter.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.ConnectionFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class BatchJob {
	/**
	 * Status codes are kept as strings; subclasses put ERROR on the batch result when their work
	 * fails.
	 */
	public static String OK = "1";
	public static String ERROR = "2";
	public static String NOT_READY = "3";
	public static String NOT_STARTED= "4"; 		//ingen init
	public static String WARN = "5";
	private Properties prop = null;
	protected BatchExecutionDescriptor batchExecution = null;
	PreparedStatement pstmt = null;
	Connection conn_arende = null;
	private Vector parameters = new Vector();
	OracleBatchResultDAO batchdao = new OracleBatchResultDAO();
	/**
	 * Sequence number sent with every logged row. It starts at 1 and rises by one on each
	 * logMessage call on this instance, whatever item number the caller passes.
	 */
	private int seq = 1;
	private BatchServiceLocal batchService = null;
	private String txId ="";
	private String executingUser = "";
	private SessionContext objCtxt;


	public Vector getParameters() {
		return parameters;
	}
	
	 /**
	  * Connecting is enough to prove the server answers. A malformed URL also surfaces as an
	  * IOException, so it fails the same way. Every failure is logged and rethrown as an unchecked
	  * IllegalStateException that names the URL.
	  */
	 protected static void checkThatServerIsUppAndRunning(String docGenUrl)
	    {
	        try
	        {
	            URL u = new URL(docGenUrl);
	            URLConnection connection = u.openConnection();
	            connection.connect();
	        }
	        catch (IOException e)
	        {
	            StringWriter sw = new StringWriter();
	            PrintWriter pw = new PrintWriter(sw);
	            BaseLogHandler.error(BatchJob.class.getName(), false, e);
	            throw new IllegalStateException("\nServer " + docGenUrl + " is not upp and running.\n" + sw.toString());
	        }
	    }
	public void setParameters(Vector parameters) {
		this.parameters = parameters;
	}

	/**
	 * Writes the row to the application log and then persists it through the batch service. init
	 * must have run first, because batchService is null until then and the call would throw
	 * NullPointerException.
	 */
	protected void logMessage(String transactionId, String itemNumber, String status,
			String index1, String index2, String description) throws Exception {
		BaseLogHandler.info(this.getClass().getName(), "logMessage", index1 + " " + index2 + " " + description);
		batchService.logMessage(transactionId, itemNumber, status, seq++,  index1, index2, description);
	}
	/**
	 * Declared final so that every job runs inside the same connection setup and teardown;
	 * subclasses supply only execute.
	 */
	public final BatchResultCompositeVO executeProgram(BatchResultCompositeVO result) throws Exception {
		try {
			// arende
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn_arende = connFty.getConnection("ArendeDB");
			pstmt = batchdao.getPreparedStatementForBatchLogs(conn_arende);

			return execute(result);
		}
		catch (Exception e) {
			throw e;
		}
		finally {
			// The statement is closed before its connection. Close errors are swallowed so they
			// cannot replace the result or the exception coming from execute.
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			}
			catch (Exception ignore) {
			}
			try {
				if (conn_arende != null) {
					conn_arende.close();
				}
			}
			catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * The system properties are the defaults, so getProperty falls back to a system property when
	 * no parameter has that name. When a name repeats, the later entry wins: ("a","1") then
	 * ("a","2") gives "2". When parameters is null, the previous prop value is returned, which may
	 * itself be null.
	 */
	public Properties getParametersAsProperties() {
		if (parameters != null) {
			prop = new Properties(System.getProperties());
			ParamBeanData pdata = null;
			for (int i = 0; i < parameters.size(); i++) {
				pdata = (ParamBeanData) parameters.elementAt(i);
				prop.setProperty(pdata.getPname(), pdata.getPvalue());
			}
		}
		return prop;
	}

	/**
	 * Must be called before executeProgram, since logMessage and getNextTransactionId depend on
	 * these fields.
	 */
	public void init (String txId, BatchServiceLocal batchService, BatchExecutionDescriptor batchExecution){
		this.txId = txId;
		this.batchService = batchService;
		this.batchExecution = batchExecution;
	}
	
	public abstract BatchResultCompositeVO execute(BatchResultCompositeVO resultCOmposite) throws Exception;
	/**
	 * Returns the txId given to init unchanged. It also puts that id in the logging MDC under
	 * "txId", so later log lines carry it.
	 */
	protected String getNextTransactionId() throws Exception {
		BaseLogHandler.setMDC("txId", txId);

		BaseLogHandler.setMDC("txId", txId);
		return txId;
	}
	
	public static void main (String[] args){
		checkThatServerIsUppAndRunning ("http://localhost:8280/filegen/dynamic/export/semko_FL.bff?");
	}

	/**
	 * Returns true only when a descriptor is set and it has no execution pattern; before init it
	 * always returns false.
	 */
	public boolean invokedFromGui() {
		return batchExecution != null && batchExecution.getExecutionPattern() == null;
	}
	
	public String getExecutingUser() {
		return executingUser;
	}

	public void setExecutingUser(String executingUser) {
		this.executingUser = executingUser;
	}
	
	public void setObjCtxt(SessionContext objCtxt) {
		this.objCtxt = objCtxt;
	}
	
	/**
	 * Creates the instance through its no-arg constructor; reflection failures propagate as
	 * checked exceptions. A BaseDelegate is initialised with a "batch" principal whose second
	 * argument is empty. Any other type causes IllegalArgumentException.
	 */
	protected BaseDelegate getDelegate(Class className) throws Exception{
		Object o = className.newInstance();
		if (o instanceof BaseDelegate) {
			BaseDelegate delegate = (BaseDelegate) o;
			String appServer = System.getProperty("app.server");
			// Check if this is being executed in inside jboss appserver
			if ((appServer != null) && (appServer.equals("jboss"))) {
				delegate.init (new FortumGenericPrincipal("batch", ""));
			}
			else {
				// Not being executed in jboss appserver
				delegate.init (new FortumGenericPrincipal("batch", ""));
			}
			return delegate;
		}

		throw new IllegalArgumentException("The class is not a valid Delegate! " +
				"It should have an init(FortumGenericPrincipal principal) method ");
	}




}
