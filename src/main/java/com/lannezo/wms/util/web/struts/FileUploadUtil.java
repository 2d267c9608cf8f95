package com.lannezo.wms.util.web.struts;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.struts.upload.FormFile;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.ImportsForm;

/**
 * Various utility methods used to perform file upload.
 *
 */
public class FileUploadUtil {
	
    private static final BaseLogHandler LOGGER =
        BaseLogHandler.getInstance(FileUploadUtil.class);
    
    /**
     * Transforms the uploaded file that the import form holds to a temporary file 
     * stored on disk.
     * @param importsForm The form holding the file.
     * @return The temporary file.
     * @throws ConstraintException Thrown if file has no name or the file could not be 
     * read or created. 
     */
    public static File getTempFile(ImportsForm importsForm) throws ConstraintException {
        // Delegates to the FormFile overload, so the same blank-name rule and error handling
        // apply.
        FormFile formFile = importsForm.getFileName();
        return getTempFile(formFile);
    }
        
    /**
     * Transforms the file that the form holds to a temporary file stored on disk.
     * @param formFile The file to transform.
     * @return The temporary file. 
     * @throws ConstraintException Thrown if file has no name or the file could not be 
     * read or created.
     */
    public static File getTempFile(FormFile formFile) throws ConstraintException {
        
        DataOutputStream dStream = null;
        File file = null;
        String fileName = formFile.getFileName();

        // A missing or blank upload name is rejected before any file is created.
        if (StringUtil.isBlank(fileName)) {
            throw new ParameterException(Lang.getText("You have not attached any file!"));
        }

        try {
            // The uploaded file's name is used as the temp-file prefix, and the suffix defaults to
            // ".tmp". File.createTempFile needs a prefix of at least three characters and throws
            // otherwise.
            file = File.createTempFile(fileName, null);
            
            dStream = new DataOutputStream(new FileOutputStream(file));
            dStream.write(formFile.getFileData());
            dStream.flush();
            // The stream is closed here and again in finally, which is harmless because closing an
            // already closed stream does nothing.
            dStream.close();
            
        } catch (IOException e) {
            // The same message is both logged and thrown, so the user sees the file name.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(Lang.getText("Error reading file"));
            stringBuffer.append(" ");
            stringBuffer.append(fileName);
            LOGGER.error(stringBuffer.toString(), e);
            throw new ConstraintException(stringBuffer.toString());
        } finally {
            // This closes the stream when the write fails part way through. Errors during this
            // close are ignored so the original exception is kept.
            if (dStream != null) {
                try {
                    dStream.close();
                } catch (IOException ioe) {
                    // ignore
                }
            }
        }

        return file;

    }	 
}
