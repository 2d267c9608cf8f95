/*
 * Turns an exception caught from an EJB or remote call back into one of this package's typed
 * exceptions. parse first returns a wrapped ApplicationException cause directly. Otherwise it
 * reads the message as delimited text and picks the segment (split on char 222) that holds char
 * 223. It splits that segment on char 223 into a type name, a message and extra fields, and builds
 * the matching constraint-family or backend-family exception from them. Anything it cannot match
 * comes back as a plain ApplicationException. The result is returned, not thrown, and main is a
 * small driver that feeds parse two sample EJBExceptions.
 */
package com.lannezo.exception;

import com.lannezo.util.XDINCommonLogHandler;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.EJBException;

public class ExceptionParser {

    public static ApplicationException parse(Exception e)
        throws ApplicationException, ConstraintException, LogicException,
            ParameterException, BackendException, DAOException,
            ClientException {

        
        // A cause that is not an ApplicationException falls through to message parsing, and so
        // does a null cause, since instanceof is false for null.
        if(e != null && (e instanceof EJBException) ) {
          Exception etemp = ((EJBException)e).getCausedByException();
          
          if(etemp instanceof ApplicationException) {
              return (ApplicationException)etemp;
          }
        }
        
        if(e != null && (e instanceof RemoteException) ) {
            // RemoteException gets the same unwrapping, but through the standard getCause.
            Throwable etemp = ((RemoteException)e).getCause();
        if(etemp instanceof ApplicationException) {
            return (ApplicationException)etemp;
        }
      }

      // First get the right exception-string and break it up in
      // exception name and exception message.  
      // Sedan ska undantagssträngen brytas upp i felkod och felmeddelande.
      // Felmeddelandet är separerat med tecknet ß i exceptionstrings.
    String exceptionString = e.getMessage();
    String exceptionBody = null;
    String exceptionName = null;
    String exceptionMsg = "Inget meddelande gavs.";
    Vector exceptionConstraints = null;

      // A null message is tokenized as empty. Example: for "A<222>B<222>Name<223>Msg" the loop
      // passes over A and B, which lack char 223, and stops at the last token. It stops earlier at
      // the first token holding char 223, so any segments after it are ignored.
      StringTokenizer checkException = new StringTokenizer(exceptionString == null ? "" : exceptionString,String.valueOf( (char) 222 ));
      while (checkException.hasMoreTokens()){
          exceptionBody = checkException.nextToken();
          if (!checkException.hasMoreTokens() || exceptionBody.indexOf( (char) 223 )>=0){
              break;
          }
      }
      // exceptionBody stays null if the message is null, empty or made only of char 222, and is
      // then treated as not an XDIN Exception.
      if(exceptionBody == null || exceptionBody.indexOf((char)223) < 0) {
          // Not an XDIN Exception.
          return new ApplicationException(e);
    }
    // Splitting on char 223 gives the name, the message, then optional fields. StringTokenizer
    // merges adjacent delimiters, so an empty field yields no token and every later field moves up
    // one position.
    StringTokenizer tokenizer =
        new StringTokenizer(exceptionBody,String.valueOf( (char) 223 ));

    // When the body yields no tokens, or the name matches neither family below, control reaches
    // the end and an ApplicationException is built from the whole raw message, delimiters
    // included.
    if (tokenizer.hasMoreTokens()) {
        String name = tokenizer.nextToken();
        if (name != null) {
            exceptionName = name;
        }

        // The second field, when non-empty, replaces the default text set where exceptionMsg is
        // declared.
        String errorMsg = tokenizer.nextToken();
        if (errorMsg != null&& errorMsg.length()>0 && !errorMsg.equals("")) {
            exceptionMsg = errorMsg;
        }

        // Special handling of ParameterException's constraints and
        // ConstraintException's constraints.
        // Speciell behandling av felmeddelanden om att parametrar inte
        // uppfyller villkor och villkorsfel m.m.

          
        if (exceptionName.indexOf("ParameterException") > -1 ||
          exceptionName.indexOf("LogicException") > -1 ||
          exceptionName.indexOf("ConstraintException") > -1) {

          // Skapa vektorn!

            if (tokenizer.hasMoreTokens()) {
                // The vector is created only when fields remain after the message. With no
                // constraint fields it stays null and the single-argument constructors below are
                // chosen. Example: "LogicException<223>Msg<223>c1<223>c2" yields
                // LogicException("Msg", [c1, c2]).
                exceptionConstraints = new Vector(10);
            }

          while (tokenizer.hasMoreTokens()) {

            String constraint = tokenizer.nextToken();
              if (!constraint.equals("") && constraint.length()>0){
                  exceptionConstraints.add(constraint);
              }
          }

          // Names are matched by substring, so a fully qualified name also matches. A name
          // containing several of these words resolves to the first test that succeeds:
          // ParameterException, then LogicException, then ConstraintException.
          if (exceptionName.indexOf("ParameterException") > -1) {
            if (!(exceptionConstraints == null) &&
                exceptionConstraints.size() > 0) {
              return new ParameterException(exceptionMsg, exceptionConstraints);
            }
            else {
              return new ParameterException(exceptionMsg);
            }
          }
          else if (exceptionName.indexOf("LogicException") > -1) {
            if (!(exceptionConstraints == null) &&
                exceptionConstraints.size() > 0) {
              return new LogicException(exceptionMsg, exceptionConstraints);
            }
            else {
              return new LogicException(exceptionMsg);
            }
          }

          else if (exceptionName.indexOf("ConstraintException") > -1) {
            if (!(exceptionConstraints == null) &&
                exceptionConstraints.size() > 0) {
              return new ConstraintException(exceptionMsg, exceptionConstraints);
            }
            else {
              return new ConstraintException(exceptionMsg);
            }
          }

        }
        
        else if (exceptionName.indexOf("BackendException") > -1 ||
        		 exceptionName.indexOf("ClientException") > -1 ||
        		 exceptionName.indexOf("DAOException") > -1 ||
        		 exceptionName.indexOf("CABResponseException") > -1 || 
        		 exceptionName.indexOf("ExternalSystemResponseException") > -1 || 
        		 exceptionName.indexOf("DataNotFoundException") > -1) { 
            
            
            // Fields after the message are read by position: error code, source location,
            // sequence, cause class name, cause message, cause stack trace. Any that are missing
            // stay empty strings.
            String clientMessage = exceptionMsg;
            String errorCode = "";
            String errorLocation = "";
            String errorSeq = "";
            String causeClassName = "";
            String causeMessage = "";
            String causeStackTrace = "";
            
            if (tokenizer.hasMoreTokens()) {
                errorCode = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens()) {
                errorLocation = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens()) {
                errorSeq = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens()) {
                causeClassName = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens()) {
                causeMessage = tokenizer.nextToken();
            }
            
            if (tokenizer.hasMoreTokens()) {
                causeStackTrace = tokenizer.nextToken();
            }
            
            if (exceptionName.indexOf("BackendException") > -1) {
                // The constructor takes the sequence before the location, the reverse of the order
                // they were read in. The cause object is passed as null, so the cause details
                // travel only as the three strings set next.
                BackendException be = new BackendException(clientMessage,errorCode,errorSeq,errorLocation,null);
                be.setCauseClassName(causeClassName);
                be.setCauseMessage(causeMessage);
                be.setCauseStackTrace(causeStackTrace);
                return be;
            }
            else if (exceptionName.indexOf("ClientException") > -1) {
                ClientException cle = new ClientException(clientMessage,errorCode,errorSeq,errorLocation,null);
                cle.setCauseClassName(causeClassName);
                cle.setCauseMessage(causeMessage);
                cle.setCauseStackTrace(causeStackTrace);
                return cle;
            }
            else if (exceptionName.indexOf("DAOException") > -1) {
                DAOException daoE = new DAOException(clientMessage,errorCode,errorSeq,errorLocation,null);
                daoE.setCauseClassName(causeClassName);
                daoE.setCauseMessage(causeMessage);
                daoE.setCauseStackTrace(causeStackTrace);
                return daoE;
            }
            else if(exceptionName.indexOf("DataNotFoundException") > -1) {
            	DataNotFoundException dnfE = new DataNotFoundException(clientMessage,errorCode,errorSeq,errorLocation,null);
            	dnfE.setCauseClassName(causeClassName);
            	dnfE.setCauseMessage(causeMessage);
            	dnfE.setCauseStackTrace(causeStackTrace);
                return dnfE;
            }
                
            else if(exceptionName.indexOf("CABResponseException") > -1){
            	// Both the CABResponseException and ExternalSystemResponseException names produce
            	// an ExternalSystemResponseException with empty code, location and detail fields.
            	// Only the message and the three cause strings carry over, and errorCode,
            	// errorLocation and errorSeq are not used.
            	ExternalSystemResponseException dnfE = new ExternalSystemResponseException(clientMessage, "", "", "", "", "", "", null);
            	dnfE.setCauseClassName(causeClassName);
            	dnfE.setCauseMessage(causeMessage);
            	dnfE.setCauseStackTrace(causeStackTrace);
                return dnfE;
            }
            else if(exceptionName.indexOf("ExternalSystemResponseException") > -1){
            	ExternalSystemResponseException dnfE = new ExternalSystemResponseException(clientMessage, "", "", "", "", "", "", null);
            	dnfE.setCauseClassName(causeClassName);
            	dnfE.setCauseMessage(causeMessage);
            	dnfE.setCauseStackTrace(causeStackTrace);
            	return dnfE;
            }
        }

    }
    // If everything else fails, return ApplicationException.
    return new ApplicationException(e.getMessage());

  }

  /**
   * Builds a LogicException with four constraints, wraps its toString text in an EJBException,
   * passes it to parse, and logs through whichever catch block matches.
   */
  public static void main(String[] args) {
    Vector v = new Vector(2);
    v.add(new String("Fel 1"));
    v.add(new String("Fel 2"));
    v.add(new String("Fel 3"));
    v.add(new String("Fel 4"));

    LogicException pare = new LogicException("Huvudmeddelande", v);
    EJBException e = new EJBException(pare.toString());


    try {
      com.lannezo.exception.ExceptionParser.parse(e);
    }
    catch (LogicException e2) {
      // Each constraint is logged, then the exception itself. A null constraint vector skips the
      // loop.
      Vector v2 = null;
      v2 = e2.getConstraints();
      if (!(v2 == null)) {
        Enumeration elements = v2.elements();
        while (elements.hasMoreElements()) {
          XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, (String)elements.nextElement());
        }
      }

      XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, e2.toString());

    }
    catch (ParameterException pe) {
      XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, "caught param");
    }
    catch (ClientException ce) {
      XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, "caught client");
    }
    catch (Exception e5) {XDINCommonLogHandler.error("com.lannezo.exception.ExceptionParser", false, e5); }

    // The second sample targets the backend branch with a ClientException built from message,
    // error code, sequence, location and a cause.
    ClientException cle = new ClientException("mymessage","myerrorcode","mysequence","mylocation",new Exception("hej"));

    
    EJBException ejbe2 = new EJBException(cle.toString());
    try {
      com.lannezo.exception.ExceptionParser.parse(ejbe2);
    } catch (ClientException cle2) {
        XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, "Caught ClientException:");
        XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, cle2.toString());
    } catch (Exception e6) {XDINCommonLogHandler.debug("com.lannezo.exception.ExceptionParser", true, e6.getMessage());}


  }

}
