package se.melritix.kss.ejb.service.mrp.export;

/**
 * MRPExportProcessException represents exceptions that are thrown by MRP
 * export processes.
 */
public class MRPExportProcessException extends Exception
{

	public MRPExportProcessException()
	{
		super();
	}

	/**
	 * @param message
	 */
	public MRPExportProcessException(String message)
	{
		super(message);
	}

	/**
	 * @param cause
	 */
	public MRPExportProcessException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public MRPExportProcessException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
