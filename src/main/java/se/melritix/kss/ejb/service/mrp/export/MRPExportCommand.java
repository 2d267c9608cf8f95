package se.melritix.kss.ejb.service.mrp.export;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.util.StopWatch;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportReadingFilter;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * MRPExportCommand is the abstract class for the execution of each step in an
 * export flow. See MRPExportMacroCommand for more.
 * @see MRPExportMacroCommand
 * @see ExportProcessManagerServiceBean 
 */
public abstract class MRPExportCommand extends BaseDAO
{
	
	/**
	 * Shared by every run of this instance, so one instance must not execute on two threads at
	 * once or durations mix.
	 */
	StopWatch watch = new StopWatch();
	private boolean shouldLog = true;
	
	/**
	 * execute() will run the command and return the data 
	 * to be used in the next command. 
	 * @param input the input data from previous command
	 * @return the output data after the process is performed.
	 * @throws Exception
	 */
	public MrpExportProcessCompositeData execute(MrpExportProcessCompositeData input) throws Exception{
		
		MrpExportProcessCompositeData output = null;
		// Each run logs START and END under the concrete subclass name so nested commands in a
		// macro can be told apart.
		logInformation(getClassName(this), "processExecute", getClassName(this) + " START ");
		String duration = "";
		// Reset before start so the duration covers only this run, not earlier runs of the same
		// command.
		watch.reset();
		getClassName(this);
		try{
			watch.start();
			output = processExecute(input);
			watch.mark();
			duration = MRPProcessUtil.getDurationAsString(watch);
		}
		catch(Exception e){
			watch.mark();
			duration = MRPProcessUtil.getDurationAsString(watch);
			logInformation(getClassName(this), "processExecute", " FAILED ! - Duration=" + duration, e);
			throw e;
		}
		
		String msg = getClassName(this) + " END - ";
		// Statistics come from the input, not the output, so counts reflect the data as it arrived
		// at this step.
		msg += getStatisticAsString(input);
		msg += getDurationAsString(duration);
		
		logInformation(getClassName(this), "processExecute", msg);
		
		return output;
	}

	private String getDurationAsString(String duration) {
		return  "\nTidsåtgång = " + duration;
	}

	/**
	 * Missing data at any level counts as 0, so a null input or result still yields both lines,
	 * e.g. 12 correct and 0 errors.
	 */
	private String getStatisticAsString(MrpExportProcessCompositeData input) {
		String msg = "\nAntal korrekta poster=";
		
		if( (input != null)
			&& (input.getExportResult() != null) 
			&& (input.getExportResult().getExportReadingVec() != null)){
			msg += input.getExportResult().getExportReadingVec().size();
		}
		else msg += "0";
		
		msg += "\nAntal felaktiga poster=";
		
		if( (input != null)
			&& (input.getExportResult() != null) 
			&& (input.getExportResult().getErrorPosts() != null)){
			msg += input.getExportResult().getErrorPosts().size();
		}
		else msg += "0";
		
		return msg;
	}

	
	/**
	 * override this method whenever command has to be executed
	 * f.eks. performing a search
	 * @param input
	 * @return
	 * @throws Exception
	 */
	protected abstract MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception;

    /**
     * @param o
     * @return
     */
    protected String getClassName(Object o) {
		// Both branches return the same name; a null argument still throws from the catch.
		try{
			return o.getClass().getName();
		} catch (Exception e){
			return o.getClass().getName();
		}

	}
    /** 
     * @param className
     * @param methodName
     * @param message
     * @param e
     */
    private void logInformation(String className,  String methodName, String message,  Exception e) {
		// Clears the MDC before logging so each line carries no earlier context.
		if(!shouldLog ) return;
		MRPProcessUtil.clearMDC();
		BaseLogHandler.debug(className, methodName,message + "", e);
	}
	/** 
	 * @param methodName
	 * @param logMessage
	 */
	protected void logInformation(String methodName, String logMessage) {
		if(!shouldLog ) return;
		MRPProcessUtil.clearMDC();
		BaseLogHandler.debug(getClassName(this),methodName,logMessage);
	}
	/** 
	 * @param methodName
	 * @param logMessage
	 * @param e
	 */
	protected void logInformation(String methodName, String logMessage, Exception e) {
		if(!shouldLog ) return;
		MRPProcessUtil.clearMDC();
		BaseLogHandler.debug(getClassName(this),methodName,logMessage,e);
	}
    /** 
     * @param logRV
     * @param logMethodName
     * @param logMessage
     */
    protected void logInformation(CompositeExportReadingVO logRV, String logMethodName, String logMessage) {
    	if(!shouldLog ) return;
		// Reading info is read before the MDC is cleared, and clearing happens after the log call,
		// unlike the plain-text overloads.
		String partsKey = MRPProcessUtil.getExportReadingInfo(logRV);
		BaseLogHandler.debug(getClassName(this), logMethodName, logMessage + " " + partsKey);
		MRPProcessUtil.clearMDC();
	}

	/** 
	 * @param logFilter
	 * @param logRV
	 * @param logMethodName
	 * @param logMessage
	 * @param filterExc
	 */
	protected void logInformation(MRPExportReadingFilter logFilter, CompositeExportReadingVO logRV, String logMethodName, String logMessage, Exception filterExc) {
		if(!shouldLog ) return;
		String partsKey = MRPProcessUtil.getExportReadingInfo(logRV);
		BaseLogHandler.debug(getClassName(this), logMethodName, logMessage + " " + partsKey, filterExc);
		MRPProcessUtil.clearMDC();
	}

	/** 
	 * @param logClassName
	 * @param logMethodName
	 * @param logErrorMessage
	 */
	protected void logInformation(String logClassName, String logMethodName, String logErrorMessage) {
		if(!shouldLog ) return;
		MRPProcessUtil.clearMDC();
		BaseLogHandler.debug(logClassName, logMethodName, logErrorMessage + " ");
	}
	
	/** 
	 * @param logClass
	 * @param logRV
	 * @param logMethodName
	 * @param logMessage
	 */
	protected void logInformation(Object logClass, CompositeExportReadingVO logRV, String logMethodName, String logMessage) {
		if(!shouldLog ) return;
		String partsKey = MRPProcessUtil.getExportReadingInfo(logRV);
		BaseLogHandler.debug(getClassName(logClass), logMethodName, logMessage + " " + partsKey);
		MRPProcessUtil.clearMDC();
	}
    /** 
     * @param logRV
     * @param logMethodName
     * @param logMessage
     * @param filterExc
     */
    protected void logInformation(CompositeExportReadingVO logRV, String logMethodName, String logMessage, Exception filterExc) {
    	if(!shouldLog ) return;
		String partsKey = MRPProcessUtil.getExportReadingInfo(logRV);
		BaseLogHandler.debug(getClassName(this), logMethodName, logMessage + " " + partsKey, filterExc);
		MRPProcessUtil.clearMDC();
	}
    /** 
     * @param shouldLog the shouldLog to set
     */
    public void shouldLogProgress(boolean shouldLog) {
    	this.shouldLog = shouldLog;
    }
    
}
