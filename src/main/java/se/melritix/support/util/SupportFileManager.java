/*
 * Turns search results into tab-separated report text and names files to hold it. createFile first
 * checks that the ValueListHandler has a non-empty list and that the criteria carry a selection
 * object. It then builds one header line from the selection fields equal to "1" and walks the
 * list, writing the same columns in the same order for each SupportBeanData row, with numeric
 * codes turned into Swedish labels. getUniqueFileName combines a static counter, shared by all
 * callers and guarded by a class-level lock, with today's date; writeBufferToFile writes a buffer
 * to a file named that way.
 */
package se.melritix.support.util;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.IteratorException;
import com.lannezo.util.ValueListHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.ejb.SupportBeanData;

public class SupportFileManager {
    
    /**
     * Sequence number put into every generated file name; it starts at 0 when the class is loaded
     * and is read and incremented only inside the synchronized block of getUniqueFileName, so each
     * call in one run gets a different value.
     */
    private static int seqnr = 0;
    
    public SupportFileManager() {
    }
    
    /**
     * Builds tab separated file contents from the rows of a search,
     * printing only the columns selected in the criteria.
     *
     * @param rowsVlh A ValueListHandler object holding the resulting rows
     * from a search.
     * @param criteria a SupportCriteria object holding the column selection
     * @return A StringBuffer holding the generated file contents
     * @exception ClientException Indicates errors in the list handler
     * @exception ParameterException Indicates that the resultset was empty
     * or that the selection criteria are missing
     * @exception IOException declared for callers
     */
    public StringBuffer createFile(ValueListHandler rowsVlh, SupportCriteria criteria) throws ClientException, ParameterException, IOException {
        StringBuffer headerBuf = new StringBuffer(200);
        StringBuffer rowBuf = null;
        // Every cell, including the last one on a line, is followed by this tab, so with SupportId
        // and Sign selected the header reads SupportId, tab, Sign, tab, newline.
        String strTab = "\t";
        SupportBeanData sbdRowSelection = null;
    
        /* Temp flags to determin which columns to print */
        boolean printSupportId = false;
        // Each flag is set while the header is built and read again for every row, so a row cell
        // is written exactly when its header was, and both passes use the same column order to
        // keep cells under their headers.
        boolean printRegDate = false;
        boolean printSign = false;
        boolean printTelephone = false;
        boolean printEmail = false;
        boolean printStatusId = false;
        boolean printTypeId = false;
        boolean printDescription = false;
        boolean printRespond = false;
        boolean printPrioId = false;
        boolean printTimeestimation = false;
        boolean printCallingSystemId = false;
        boolean printCallingForm = false;
        boolean printErrorSourceId = false;
        boolean printErrorArea = false;
        boolean printOrderdate = false;
        boolean printConfirmdate = false;
        boolean printEnddate = false;
        boolean printResponsibleId = false;
        
        /* Check that we got a valid resultset */
        if ((rowsVlh != null) && (rowsVlh.getList() != null)) {
            // getSize can throw IteratorException, which is rewrapped as ClientException; a list
            // with zero rows raises ParameterException instead, so a file with only a header is
            // never produced.
            try {
            if (rowsVlh.getSize() < 1) {
                throw new ParameterException("Urvalet innehåller inga poster. Filen skulle komma att bli tom");
            }
            } catch (IteratorException ie) {
                throw new ClientException("Filhanteraren kunde inte komma åt innehållet i sökresultatet.");
            }
        } else {
            // A null handler, or a handler whose list is null, ends here with ClientException
            // before the criteria are looked at.
            throw new ClientException("Urvalet innehåller felaktig databärare");
        }
        
        /* Get the file selection criteria */
        if ((criteria != null) && (criteria.getSb() != null)) {
            // Only the SupportBeanData from getSb is read; it acts as a column mask whose fields
            // hold "1" for the columns to include, not as row data.
            sbdRowSelection = criteria.getSb();
        } else {
            throw new ParameterException("Urvalskriterier saknas.");
        }
        
        /*
         * We know that we got a ValueListHandler containing the /
         * resulting rowset and a reference to the object holding the /
         * selection criteria. A column is printed when its field in the
         * selection object is "1".
         *
         * All alternatives used with Excel
         *
         * 1	SupportId
         * 2	RegDate
         * 3	Sign
         * 4	Telephone
         * 5	Email
         * 6	StatusId
         * 7	TypeId
         * 8	Description
         * 9	Respond
         * 10	PrioId
         * 11	Timeestimation
         * 12	CallingSystemId
         * 13	CallingForm
         * 14	ErrorSourceId
         * 15	ErrorArea
         * 16	Orderdate
         * 17	Confirmdate
         * 18	Enddate
         * 19	ResponsibleId
         */
        if(sbdRowSelection.getSupportId() != null && sbdRowSelection.getSupportId().equals("1")) {
            // A field selects its column only when it equals "1"; null, "0" or any other value
            // leaves the column out, and the null test runs first so equals is never called on
            // null. The same test repeats for each of the other eighteen fields below.
            printSupportId = true;
            headerBuf.append("SupportId"+strTab);
        }
        if(sbdRowSelection.getRegDate() != null && sbdRowSelection.getRegDate().equals("1")) {
            printRegDate = true;
            headerBuf.append("Reg Date"+strTab);
        }
        if(sbdRowSelection.getSign() != null && sbdRowSelection.getSign().equals("1")) {
            printSign = true;
            headerBuf.append("Sign"+strTab);
        }
        if(sbdRowSelection.getTelephone() != null && sbdRowSelection.getTelephone().equals("1")) {
            printTelephone = true;
            headerBuf.append("Telefonnummer"+strTab);
        }
        if(sbdRowSelection.getEmail() != null && sbdRowSelection.getEmail().equals("1")) {
            printEmail = true;
            headerBuf.append("E-mail"+strTab);
        }
        if(sbdRowSelection.getStatusId() != null && sbdRowSelection.getStatusId().equals("1")) {
            printStatusId = true;
            headerBuf.append("Status"+strTab);
        }
        if(sbdRowSelection.getTypeId() != null && sbdRowSelection.getTypeId().equals("1")) {
            printTypeId = true;
            headerBuf.append("Typ"+strTab);
        }
        if(sbdRowSelection.getDescription() != null && sbdRowSelection.getDescription().equals("1")) {
            printDescription = true;
            headerBuf.append("Beskrivning"+strTab);
        }
        if(sbdRowSelection.getRespond() != null && sbdRowSelection.getRespond().equals("1")) {
            printRespond = true;
            headerBuf.append("Respond"+strTab);
        }
        if(sbdRowSelection.getPrioId() != null && sbdRowSelection.getPrioId().equals("1")) {
            printPrioId = true;
            headerBuf.append("Prio"+strTab);
        }
        if(sbdRowSelection.getTimeestimation() != null && sbdRowSelection.getTimeestimation().equals("1")) {
            printTimeestimation = true;
            headerBuf.append("Tidsuppskattning"+strTab);
        }
        if(sbdRowSelection.getCallingSystemId() != null && sbdRowSelection.getCallingSystemId().equals("1")) {
            printCallingSystemId = true;
            headerBuf.append("Anropande system"+strTab);
        }
        if(sbdRowSelection.getCallingForm() != null && sbdRowSelection.getCallingForm().equals("1")) {
            printCallingForm = true;
            headerBuf.append("Anropande formulär"+strTab);
        }
        if(sbdRowSelection.getErrorSourceId() != null && sbdRowSelection.getErrorSourceId().equals("1")) {
            printErrorSourceId = true;
            headerBuf.append("Felkälla"+strTab);
        }
        if(sbdRowSelection.getErrorArea() != null && sbdRowSelection.getErrorArea().equals("1")) {
            printErrorArea = true;
            headerBuf.append("Felområde"+strTab);
        }
        if(sbdRowSelection.getOrderdate() != null && sbdRowSelection.getOrderdate().equals("1")) {
            printOrderdate = true;
            headerBuf.append("Beställningsdatum"+strTab);
        }
        if(sbdRowSelection.getConfirmdate() != null && sbdRowSelection.getConfirmdate().equals("1")) {
            printConfirmdate = true;
            headerBuf.append("Bekräftelsedatum"+strTab);
        }
        if(sbdRowSelection.getEnddate() != null && sbdRowSelection.getEnddate().equals("1")) {
            printEnddate = true;
            headerBuf.append("Slutdatum"+strTab);
        }
        if(sbdRowSelection.getResponsibleId() != null && sbdRowSelection.getResponsibleId().equals("1")) {
            printResponsibleId = true;
            headerBuf.append("Ansvarig"+strTab);
        }
        // Ends the header line; if no field equals "1" the header is just a newline and every row
        // below becomes an empty line.
        headerBuf.append("\n");
        /* The column headers are generated */
        
        /* We can now genereate the content of the file */
        try {
            // getSize is called again inside this try so that an IteratorException here is mapped
            // to the ClientException below.
            int sizeOfList = rowsVlh.getSize();
            // The list must be a Vector; any other List type throws ClassCastException, which
            // becomes ClientException.
            Vector v = (Vector)rowsVlh.getList();
            // Capacity is estimated at 150 characters per row, e.g. 40 rows give 6000; longer rows
            // only make the buffer grow.
            rowBuf = new StringBuffer(sizeOfList*150);
            SupportBeanData currentSbd = null;
            Iterator i = v.iterator();
            int nummer = 1;
            while (i.hasNext()) {
                // Each element must be a SupportBeanData; a null element passes the cast but fails
                // with NullPointerException at the first getter called on it, which is caught
                // below.
                currentSbd = (SupportBeanData)i.next();
                if (printSupportId) {
                    // Plain text columns are concatenated as they are, so a null value appears as
                    // the text null in the cell, unlike coded columns, which leave the cell empty.
                    rowBuf.append(currentSbd.getSupportId()+strTab);
                }
                if (printRegDate) {
                    rowBuf.append(currentSbd.getRegDate()+strTab);
                }
                if (printSign) {
                    rowBuf.append(currentSbd.getSign()+strTab);
                }
                if (printTelephone) {
                    rowBuf.append(currentSbd.getTelephone()+strTab);
                }
                if (printEmail) {
                    rowBuf.append(currentSbd.getEmail()+strTab);
                }
                if (printStatusId) {
                    // Status codes 1 to 4 map to labels, e.g. "2" gives Under behandling; null or
                    // an unknown code still writes a tab so later cells stay aligned.
                    if (currentSbd.getStatusId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getStatusId().equals("1")) {
                        rowBuf.append("Ny"+strTab);
                    } else if (currentSbd.getStatusId().equals("2")) {
                        rowBuf.append("Under behandling"+strTab);
                    } else if (currentSbd.getStatusId().equals("3")) {
                        rowBuf.append("Behandlad"+strTab);
                    } else if (currentSbd.getStatusId().equals("4")) {
                        rowBuf.append("Vilande"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                if (printTypeId) {
                    // Type codes 1 to 3 map to labels; anything else, null included, yields an
                    // empty cell.
                    if (currentSbd.getTypeId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getTypeId().equals("1")) {
                        rowBuf.append("Fel"+strTab);
                    } else if (currentSbd.getTypeId().equals("2")) {
                        rowBuf.append("Önskemål"+strTab);
                    } else if (currentSbd.getTypeId().equals("3")) {
                        rowBuf.append("Utveckling"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                if (printDescription) {
                    rowBuf.append(currentSbd.getDescription()+strTab);
                }
                if (printRespond) {
                    rowBuf.append(currentSbd.getRespond()+strTab);
                }
                if (printPrioId) {
                    // Priority codes 1, 2 and 3 map to the labels Hög, Medel and Låg, with an
                    // empty cell for null or any other code.
                    if (currentSbd.getPrioId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getPrioId().equals("1")) {
                        rowBuf.append("Hög"+strTab);
                    } else if (currentSbd.getPrioId().equals("2")) {
                        rowBuf.append("Medel"+strTab);
                    } else if (currentSbd.getPrioId().equals("3")) {
                        rowBuf.append("Låg"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                if (printTimeestimation) {
                    rowBuf.append(currentSbd.getTimeestimation()+strTab);
                }
                if (printCallingSystemId) {
                    // Calling system codes 1 to 3 use the labels KSS, Support and Batch; the error
                    // source column below uses the same mapping.
                    if (currentSbd.getCallingSystemId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getCallingSystemId().equals("1")) {
                        rowBuf.append("KSS"+strTab);
                    } else if (currentSbd.getCallingSystemId().equals("2")) {
                        rowBuf.append("Support"+strTab);
                    } else if (currentSbd.getCallingSystemId().equals("3")) {
                        rowBuf.append("Batch"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                if (printCallingForm) {
                    rowBuf.append(currentSbd.getCallingForm()+strTab);
                }
                if (printErrorSourceId) {
                    if (currentSbd.getErrorSourceId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getErrorSourceId().equals("1")) {
                        rowBuf.append("KSS"+strTab);
                    } else if (currentSbd.getErrorSourceId().equals("2")) {
                        rowBuf.append("Support"+strTab);
                    } else if (currentSbd.getErrorSourceId().equals("3")) {
                        rowBuf.append("Batch"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                if (printErrorArea) {
                    rowBuf.append(currentSbd.getErrorArea()+strTab);
                }
                if (printOrderdate) {
                    rowBuf.append(currentSbd.getOrderdate()+strTab);
                }
                if (printConfirmdate) {
                    rowBuf.append(currentSbd.getConfirmdate()+strTab);
                }
                if (printEnddate) {
                    rowBuf.append(currentSbd.getEnddate()+strTab);
                }
                if (printResponsibleId) {
                    // Responsible has only two known codes, 1 and 2; any other value or null
                    // leaves the cell empty.
                    if (currentSbd.getResponsibleId() == null) {
                        rowBuf.append(strTab);
                    } else if (currentSbd.getResponsibleId().equals("1")) {
                        rowBuf.append("Helpdesk"+strTab);
                    } else if (currentSbd.getResponsibleId().equals("2")) {
                        rowBuf.append("Förvaltning"+strTab);
                    } else {
                        rowBuf.append(strTab);
                    }
                }
                // Ends the row even when no column is selected, so the output has one line per
                // list element.
                rowBuf.append("\n");
            }
            
        } catch (IteratorException ie) {
            // Every failure while walking the list is reported as ClientException; the iterator
            // message is appended so the cause stays visible.
            throw new ClientException("Ett fel uppstod när filhanteraren gick igenom resultatlistan: "+ie.getMessage());
        } catch (java.lang.NullPointerException ne) {
            // Reached when a getter is called on a null element; its message, which may be null,
            // is appended.
            throw new ClientException("Ett fel uppstod när filhanteraren gick igenom resultatlistan: "+ne.getMessage());
        } catch (java.lang.ClassCastException ce) {
            // Covers both the Vector cast and the per-element cast; the message mentions
            // incompatible object types but gives no class names.
            throw new ClientException("Ett fel uppstod när filhanteraren skulle extrahera data ur resultatlistan: Inkompatibla objekttyper.");
        }
        // rowBuf is non-null here because every failure before its creation throws; the rows are
        // appended to headerBuf itself, and that buffer is the one returned.
        return headerBuf.append(rowBuf.toString());
    }
    
    /** Writes the contents of the StringBuffer passed as an /
     * argument to a file on disk.
     * Note that the filename will always contain a .xls suffix
     * indicating that the file can be opened with Microsoft Excel.
     * @param fileContents A StringBuffer containing the contents of the file.
     * @return A String holding the file name
     */
    private static String writeBufferToFile(StringBuffer fileContents) throws ClientException {
        String fileName = null;
        PrintWriter out = null;
        try {
            // The name has no directory part, so FileWriter resolves it against the working
            // directory of the process.
            fileName = getUniqueFileName("xls");
            // Only opening the FileWriter can throw IOException here; PrintWriter does not throw
            // on write errors but records them internally, where checkError can report them.
            out = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            out.write(fileContents.toString());
            // Returning inside try still runs the finally block, so the writer is closed before
            // the caller gets the name.
            return fileName;
        } catch (IOException ioe) {
            // The IOException is logged before being replaced, since the ClientException thrown
            // next carries only a fixed message.
            BaseLogHandler.error("se.melritix.support.util.SupportFileManager", false, ioe );
            throw new ClientException("Ett fel uppstod när filhanteraren skulle skriva filen till disk.");
        } finally {
            // Closing flushes the BufferedWriter, without which buffered text could stay
            // unwritten; any exception from close is ignored so it cannot replace the result or
            // the ClientException.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {}
        }
    }
    
    public static void writeTestFile() throws ClientException {
        StringBuffer fileContents = new StringBuffer("Testar\t1000\t2000\t3000");
    }
    
    /**
     * Returns a unique file name that can be used to store the report file on
     * disk. To ensure uniqueness a synchronized block makes sure that
     * only one thread at a time command the
     * creation of unique filenames.
     * @param extension The ending to use as a suffix, null reverts to txt
     * @return A String holding the unique filename
     */
    public static String getUniqueFileName(String extension) throws ClientException{
        //get current date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = null;
        try {
                // The date part is computed outside the lock with a SimpleDateFormat created per
                // call, so only the access to the counter is serialized.
                Date today = new Date(System.currentTimeMillis());
                String dateString = formatter.format(today);
                
                // Locking on the class object turns reading seqnr and incrementing it into one
                // step, so two threads cannot build the same name; e.g. with seqnr at 3 and
                // extension xls the name is Supportfall_L3_, then the yyyy-MM-dd date, then .xls,
                // and seqnr becomes 4.
                synchronized (SupportFileManager.class) {
                
                    if (extension != null) {
                           str = "Supportfall_L"+seqnr+"_"+dateString+"."+extension;
                    } else {
                        // A null extension falls back to txt, and the counter is still advanced.
                        str = "Supportfall_L"+seqnr+"_"+dateString+".txt";
                    }
                
                    seqnr++;
                }
        } catch (Exception e) {
            // Any failure, including one from formatting the date, is reported as ClientException
            // with a fixed message and no cause.
            throw new ClientException("Filhanteraren kunde inte skapa ett unikt filnamn för rapportfilen.");
        }
        return str;
    }
    
}
