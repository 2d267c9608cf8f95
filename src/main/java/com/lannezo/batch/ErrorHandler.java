package com.lannezo.batch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * class for logging errors.
*/

class ErrorHandler{

    // status codes returned if the property file was loaded
    // successfully or not.
    public static final int BAD_FORMAT = 1;
    /**
     * Codes returned by PropertyHandler.loadPropertyFile; only STATUS_OK, BAD_FORMAT and
     * FILE_NOT_LOADED are returned there.
     */
    public static final int FILE_NOT_LOADED = 2;

    public static final int STATUS_OK = 0;
    public static final int NO_GROUPS_IN_FILE = 3;
    public static final int HALT_APPLICATION = 4;
    
    private Vector errorMessages = null;
    
    /**
     * Lazily created without synchronization, so concurrent first calls can create two instances.
     */
    private static ErrorHandler errorHandler = null;
    
    private String lastReport = null;

    /**
     * constructor for the ErrorHandler
     */
    private ErrorHandler(){
    	
        errorMessages = new Vector();
    }

    /**
     * available to use the ErrorHandler without
     * create the instance.
     */
    public static ErrorHandler instance(){
        if(errorHandler == null)
            errorHandler = new ErrorHandler();
        return errorHandler;
    }

    /**
     * method for storing messages in the ErrorHandler
     *
     * @param errorMessage an ErrorMessage object
     * containing all defintions of the error and the
     * checking rules used.
     */
    public void addErrorMessage(ErrorMessage errorMessage){
        errorMessages.addElement(errorMessage);
    }

    /**
     * generates a report of the all errors.
     */
    public String report(){
        // Rebuilt on every call; each line is "code, text" ending in a newline, and an empty list
        // gives an empty string.
        lastReport = "";
        
        for(int erridx = 0;erridx < errorMessages.size();erridx++){
            ErrorMessage errMsg = (ErrorMessage)errorMessages.elementAt(erridx);
            lastReport = lastReport + errMsg.getErrorCode() + ", " + errMsg.getErrorText() + "\n";
        }
        
        return lastReport;
    }
    
    /**
     * the report is also outputted to a file.
     */
    public void reportToFile(String filename) throws IOException{
        File loggFile = new File(filename);
        // Overwrites the file; bytes use the platform default charset, and the stream is not
        // closed if write throws.
        FileOutputStream loggFileStream = new FileOutputStream(loggFile);
        String loggText = report();
        loggFileStream.write(loggText.getBytes());
        loggFileStream.close();
    }

}
