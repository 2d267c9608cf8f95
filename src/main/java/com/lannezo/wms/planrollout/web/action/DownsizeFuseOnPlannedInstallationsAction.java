/*
 * Handles a page for importing a file of installations whose fuses are to be downsized, and for
 * returning to that page with the last import result. importFile checks the uploaded file, picks a
 * parser from the file extension, parses rows into InstallationImportVO objects and runs an import
 * command on them. The command's result list goes both to the request and to the session under
 * DOWNSIZE_FUSE_SESSION_INFO. dispatch either redisplays that stored list when returnToPage is
 * "true", or clears it and forwards to the page named by dispatchPage. Constraint errors lead back
 * to the import page and other failures to the global error page.
 */
package com.lannezo.wms.planrollout.web.action;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.wms.background.web.BackgroundAction;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.planrollout.command.ImportAMMFuseDownsizeInstallationsCommand;
import com.lannezo.wms.planrollout.web.form.DownsizeFuseOnPlannedInstallationsForm;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.DiskFile;

import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handles import of a file with installations whose fuses are to be downsized.
 */
public class DownsizeFuseOnPlannedInstallationsAction extends BackgroundAction
{

   /**
    * Session key for the most recent import result; importFile writes it, dispatch reads it on a
    * return visit and removes it on any other visit.
    */
   public static String DOWNSIZE_FUSE_SESSION_INFO = "DOWNSIZE_FUSE_SESSION_INFO";

   public ActionForward dispatch( ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response )
         throws IOException, ServletException
   {

      // Find where the request came from (caller)
      ActionForward dispPage = null;
      try
      {

         // Only the exact string "true" counts; a return visit with no stored result falls through
         // and is handled like a normal dispatch.
         boolean returnToPage = "true".equals( request.getParameter( "returnToPage" ) );
         if ( returnToPage )
         {
            Collection resultList = ( Collection ) request.getSession( true ).getAttribute(
                  DOWNSIZE_FUSE_SESSION_INFO );
            if ( resultList != null )
            {
               request.setAttribute( "resultList", resultList );
               return mapping.findForward( "downsizeFuseOnPlannedInstallationsImport" );
            }
         }
         // Clearing here means the stored result survives only return visits, so a fresh
         // navigation to the page starts without a result list.
         request.getSession().removeAttribute( DOWNSIZE_FUSE_SESSION_INFO );

         if ( request.getParameter( "dispatchPage" ) != null
               && !request.getParameter( "dispatchPage" ).equals( "" ) )
         {
            // Struts findForward returns null for an unknown name, so a missing, empty or unmapped
            // dispatchPage leaves dispPage null and leads to the error page below.
            dispPage = mapping.findForward( request.getParameter( "dispatchPage" ) );
         }
      }
      catch ( Exception e )
      {
         // An exception is only logged at debug level under the PlanRollOutAction logger name;
         // dispPage is still null afterwards, so the error page is returned.
         BaseLogHandler.debug(
               "se.melritix.kss.servlets.actions.planrollout.PlanRollOutAction",
               true,
               "Exception in " + this.getClass().getName() + "dispatch() dispatchPage="
                     + request.getParameter( "dispatchPage" ) + " mapped to "
                     + mapping.findForward( request.getParameter( "dispatchPage" ) ) );
      }

      if ( dispPage != null )
      {
         return dispPage;
      }
      else
      {
         ApplicationException exWrap = new ClientException(
            "Ett oväntat fel uppstod vid dispatch i PlanRollOutAction, kunde inte visa sida (dispatchPage="
                  + request.getParameter( "dispatchPage" ) + " mapped to "
                  + mapping.findForward( request.getParameter( "dispatchPage" ) ) + ")",
            "Oväntat fel", this.getClass().getName() + "dispatch()", "KSS" );
         request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
         return mapping.findForward( "globalErrorPage" );
      }
   }

   public ActionForward importFile( ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response )
         throws IOException, ServletException
   {
      String fileName = null;
      try
      {
         DownsizeFuseOnPlannedInstallationsForm downsizeForm = ( DownsizeFuseOnPlannedInstallationsForm ) form;
         // With no form or no chosen file the try does nothing, and the method ends on the import
         // page without a result list.
         if ( downsizeForm != null
               && downsizeForm.getFileName() != null
               && !downsizeForm.getFileName().equals( "" ) )
         {
            DiskFile diskFile = ( DiskFile ) downsizeForm.getFileName();
            if ( diskFile.getFileName() == null || diskFile.getFileName().equals( "" ) )
            {
               throw new ParameterException( "Val av fil för import är obligatoriskt." );
            }
            fileName = diskFile.getFileName();
            // The type is the text after the last dot, for example "fuses.csv" gives "csv"; a name
            // without a dot gives lastIndexOf -1, so the whole name, such as "fuses", is used.
            String fileType = diskFile.getFileName().substring(
                  diskFile.getFileName().lastIndexOf( "." ) + 1 );
            final File file = new File( diskFile.getFilePath() );
            Vector error = new Vector( 2 );
            // An empty upload is rejected before any parser is requested, with the message
            // collected in a vector that ParameterException accepts.
            if ( file.length() == 0 )
            {
               error.addElement( "Den bifogade filen är antingen felaktig eller innehåller ingen data." );
            }

            if ( error.size() != 0 )
            {
               throw new ParameterException( error );
            }
            FileParser parser = FileParserFactory.getFactory().getFileParser( fileType );
            Collection instList = parser.parseFile( file, InstallationImportVO.class );
            ImportAMMFuseDownsizeInstallationsCommand importDownsizeCommand = 
               ( ImportAMMFuseDownsizeInstallationsCommand ) WMSEJBCommandBase.getInstance( 
                     ImportAMMFuseDownsizeInstallationsCommand.class, 
                     2, request );            
            
            importDownsizeCommand.setInstallationsToImport( instList );
            // executeCommand returns the command object, and the import result is read from that
            // returned instance rather than from the one that was set up.
            importDownsizeCommand = ( ImportAMMFuseDownsizeInstallationsCommand ) 
                  CommandManagerProvider.getDefaultCommandManager().executeCommand(importDownsizeCommand );            
            
            request.getSession( true ).setAttribute( DOWNSIZE_FUSE_SESSION_INFO,
                  importDownsizeCommand.getImportResult() );
            request.setAttribute( "resultList", importDownsizeCommand.getImportResult() );
            BaseLogHandler.debug( this.getClass().getName(), "importFile", "File imported" );
         }
      }
      catch ( ConstraintException appe )
      {
         // fileName is still null if the failure came before the uploaded name was read, so the
         // page then gets no name to show.
         request.setAttribute( "fileName", fileName );
         request.setAttribute( "exception", appe );
         return mapping.findForward( "downsizeFuseOnPlannedInstallationsImport" );
      }
      catch ( BackendException backend )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", backend );
         return mapping.findForward( "globalErrorPage" );
      }
      catch ( ApplicationException appe )
      {
         request.setAttribute( "javax.servlet.jsp.jspException", appe );
         return mapping.findForward( "globalErrorPage" );
      }
      catch ( Exception e )
      {
         // Any other exception is wrapped in a ClientException naming this class and importFile,
         // for the global error page.
         ApplicationException exWrap = new ClientException(
            "Ett oväntat feluppstod vid import av fil", "Oväntat fel", this.getClass().getName() + "importFile()",
            "dsm", e );
         request.setAttribute( "javax.servlet.jsp.jspException", exWrap );
         return mapping.findForward( "globalErrorPage" );
      }

      return mapping.findForward( "downsizeFuseOnPlannedInstallationsImport" );

   }

}
