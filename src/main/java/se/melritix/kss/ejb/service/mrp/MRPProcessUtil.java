/*
 * Stateless static helpers for MRP export processing. They format elapsed times, build log
 * summaries of export readings, fetch JDBC connections from named ConnectionFactory pools, swap
 * the host in a URL, close JDBC resources quietly, and build test export data.
 * getExportReadingInfo sets MDC log keys for the current reading. Those keys stay set until
 * clearMDC blanks them.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StopWatch;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

public class MRPProcessUtil
{

	/**
	 * Picks the unit by thresholds. Up to 2000 ms it reports milliseconds, above that seconds, and
	 * above 120 seconds minutes. For example, 1500 ms gives " 1500 ms." and 3000 ms switches to
	 * the seconds form. The leading space lets callers append the result directly.
	 */
	public static String getDurationAsString(StopWatch watch)
	{
		String duration = " " + watch.getDurationInMillis() + " ms.";
		
		if (watch.getDurationInMillis() > 2000)
		{
			duration = " " + watch.getDurationInSeconds() + " s.";
			
			if (watch.getDurationInSeconds() > 120)
			{
				duration = " " + watch.getDurationInMinutes() + " min.";
			}
		}		
		return duration;
	}

	/**
	 * Sets MDC keys as a side effect. A missing installation, customer or meter leaves its label
	 * with nothing after it. The reading itself must not be null.
	 */
	public static String getExportReadingInfo(CompositeExportReadingVO reading)
	{
		StringBuffer b = new StringBuffer();
		b.append("[ ");
		
		b.append("case_id=");
		b.append(reading.getCaseId());
		BaseLogHandler.setMDC("caseId", reading.getCaseId());
		b.append(", installation_id=");
		if (reading.getCompositeExportInstallationVO() != null)
		{
			b.append(reading.getCompositeExportInstallationVO().getInstallationId());			
			BaseLogHandler.setMDC("installationId", reading.getCaseId());
		}
		
		b.append(", customer_id=");
		if (reading.getCompositeExportCustomerVO() != null)
		{
			b.append(reading.getCompositeExportCustomerVO().getCustomerId());
			BaseLogHandler.setMDC("customerId", reading.getCaseId());
		}
		b.append(", meter_no=");
		if (reading.getCompositeExportMeterVO() != null)
		{
			b.append(reading.getCompositeExportMeterVO().getMeterNo());
		}
		b.append(" ]");
		return b.toString();		
	}
	
	
	/**
	 * The caller owns the returned connection and should release it, for example with closeSilent.
	 */
	public static Connection getARENDEConnection() throws ConnectionFactoryException
	{
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		Connection conn = connFty.getConnection("ArendeDB");
		return conn;
	}

	/**
	 * Rebuilds the URL from protocol, new host, port, path and query, so user info and any
	 * fragment are dropped. URL.getPort returns -1 when no port is given, so the port is added
	 * only when explicit. An empty query adds no "?". For example, port 8080, path /a and query
	 * x=1 give the new host followed by ":8080", "/a" and "?x=1".
	 */
	public static String replaceHostName(String url, String newHostName) throws MalformedURLException
	{
		URL u = new URL(url);
		StringBuffer b = new StringBuffer();
		b.append(u.getProtocol()).append("://");
		b.append(newHostName);
		if(u.getPort()>0)
		{
			b.append(":").append(u.getPort());
		}
		b.append(u.getPath());
		if(u.getQuery()!=null && !u.getQuery().equals(""))
		{
			b.append("?").append(u.getQuery());
		}
		
		return b.toString();
	}

	/**
	 * The null check runs first, so a missing id returns false instead of throwing.
	 */
	public static boolean isSecuritas(ExportMeterReadingVO criteria)
	{
		return (criteria.getPerformerUnitId()!=null && criteria.getPerformerUnitId().equals("7"));
	}

	public static Connection getANLConnection() throws ConnectionFactoryException
	{
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		Connection conn = connFty.getConnection("InstallationDB");
		return conn;
	}

	public static Connection getNoraConnection() throws ConnectionFactoryException
	{
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		Connection conn = connFty.getConnection("NoraDB");
		return conn;
	}

	public static Connection getCUSTConnection() throws ConnectionFactoryException
	{
		ConnectionFactory connFty = ConnectionFactory.getFactory();
		
		// The pool name is chosen on every call, so a change in the active invoice system takes
		// effect on the next connection.
		if(CABControllerFactory.cabIsActiveInvoiceSystem())
		{
			return connFty.getConnection("CustomerCABDB");
		}
		else
		{						
			return connFty.getConnection("CustomerDB");
		}
	}

	
    /**
     * Looks up an object bound under the name "InitialContext" in a fresh context. If that lookup
     * throws NamingException, it returns a new default InitialContext instead.
     */
    public static InitialContext getInitialContext() throws NamingException
    { 
		InitialContext ctxt = new InitialContext();
	    try
	    {
    	   ctxt = (InitialContext)ctxt.lookup("InitialContext");   		   	
	    }
	    catch (NamingException e) 
	    {
    	   ctxt = new InitialContext();
	    }
    	
    	return ctxt;
    }
    
    
    
    /**
     * Ignores null and swallows SQLException, so it can run in finally blocks on resources that
     * may never have been opened.
     */
    public static void closeSilent(Connection item)
    {
		try
        {
			if (item != null)
			    item.close();
   	    }
   	    catch (SQLException e)
   	    {
   	    }
	}

	public static void closeSilent(ResultSet item)
	{
		try
		{
			if (item != null)
			    item.close();
		}
		catch (SQLException e)
   	    {
   	    }
	}

	public static void closeSilent(Statement item)
	{
		try
		{
			if (item != null)
			    item.close();
		}
		catch (SQLException e)
   	    {
   	    }
	}
		    
    //for generating test data
    public static MrpExportProcessCompositeData generateTestData(MrpExportProcessCompositeData processData)
    {
        //for testing set a row om readings in exportVO
       CompositeExportReadingVO ereading = new CompositeExportReadingVO();
       // Builds one fixed reading with one installation, one customer and two measurands.
       CompositeExportInstallationVO i = new CompositeExportInstallationVO();
       i.setInstallationId("4820016372");
       i.setNetwork("STH");
       i.setPropertyNo("10092927");
       ereading.setCompositeExportInstallationVO(i);
       
       CompositeExportCustomerVO c = new CompositeExportCustomerVO();
       c.setCustomerId("645051");
       ereading.setCompositeExportCustomerVO(c);
       
       Vector measurands = new Vector();
       CompositeExportMeasurandVO m = new CompositeExportMeasurandVO();
       m.setMeasurandId("5353804");

       measurands.add(m);
       
       m = new CompositeExportMeasurandVO();
       m.setMeasurandId("5353804");
       
       measurands.add(m);

       ereading.setExportMeasurandVec(measurands);
       Vector v = new Vector();
       v.add(ereading);
       
       // Replaces any existing export result on processData, which is modified in place and also
       // returned.
       CompositeExportVO exportResult = new CompositeExportVO();
       exportResult.setSearchCriteria(processData.getCriteria());
       exportResult.setExportReadingVec(v);
       exportResult.setErrorPosts(new ArrayList());
       processData.setExportResult(exportResult);
       
       return processData;
    }
    
    /**
     * Sets the keys to a single space rather than removing them, so later log lines show a blank
     * instead of the previous reading's ids.
     */
    public static void clearMDC()
    {
	    BaseLogHandler.setMDC("caseId", " ");
		BaseLogHandler.setMDC("installationId", " ");
		BaseLogHandler.setMDC("customerId", " ");

    }
}
