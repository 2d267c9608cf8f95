/*
 * Writes objects as ISO-8859-1 XML files through Castor, optionally with an archive copy.
 * sendWithArchiveCopy builds the paths and creates the archive directory. The three-argument
 * marshal writes the archive file first and derives the outgoing file from it. The two-argument
 * marshal does the serialization itself with a marshaller from createISOMarshaller, and
 * createUniqueFilePart supplies time-based text for file names.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.config.SocketCloser;
import com.norlelor.util.FileUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Calendar;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public class MarshallingUtil {

    public static final String ENCODING = "ISO-8859-1";

    /**
     * Output is indented, drops ignorable whitespace and never wraps lines, because the line width
     * is Integer.MAX_VALUE. The writer passed in must also use ENCODING; otherwise its bytes will
     * not match the encoding the serializer declares.
     */
    public static Marshaller createISOMarshaller(Writer out){
        OutputFormat format = new OutputFormat();
        format.setIndenting(true);
        format.setPreserveSpace(false);
        format.setEncoding(ENCODING);
        format.setLineWidth(Integer.MAX_VALUE);
        XMLSerializer serializer = new XMLSerializer(out, format);
        try {
            return new Marshaller(serializer.asDocumentHandler());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * filePath is joined to the names by plain concatenation, so it must end with a separator, as
     * in out/CONF/. Calling mkdirs on the archive directory also creates filePath itself if it is
     * missing.
     */
    public static File sendWithArchiveCopy(Object source, String fileName, String filePath)
            throws MarshalException,
            ValidationException,
            FileNotFoundException {
        String filename = filePath + fileName;
        File dir = new File(filePath + "archive/");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        String archiveFilename = filePath + "archive/" + fileName;

        File file = new File(filename);
        MarshallingUtil.marshal(source, file, new File(archiveFilename));
        return file;
    }

    public static void marshal(Object data, File file, File archiveFile)
            throws MarshalException,
                   ValidationException,
                   FileNotFoundException
    {
        // The archive copy is written first. The outgoing file is then built from it by copying to
        // a .tmp file and moving that into place, so it comes from a finished copy and is never
        // marshalled into directly.
        MarshallingUtil.marshal(data, archiveFile);
        try {
            File archiveTmpFile = new File(archiveFile.getPath() + ".tmp");
            FileUtility.copy(archiveFile, archiveTmpFile);
            FileUtility.move(archiveTmpFile, file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void marshal(Object data, File file) throws MarshalException, ValidationException, FileNotFoundException {
        OutputStreamWriter writer=null;
        OutputStream out= null;
        try {
            out = new FileOutputStream(file);
            writer = new OutputStreamWriter(out, ENCODING);
            MarshallingUtil.createISOMarshaller(writer).marshal(data);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        finally {
            // The writer is closed before the stream so that its buffered characters are flushed
            // into the stream first.
            SocketCloser.close(writer);
            SocketCloser.close(out);
        }
    }

    /**
     * Joins the year, month, day, hour, minute, second and millisecond of the current local time
     * into one digit string with no separators.
     */
    public static String createUniqueFilePart() {

        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "" + now.get(Calendar.MONTH) + "" +
                now.get(Calendar.DAY_OF_MONTH) + "" +
                now.get(Calendar.HOUR_OF_DAY) + "" +
                now.get(Calendar.MINUTE) + "" +
                now.get(Calendar.SECOND) + "" +
                now.get(Calendar.MILLISECOND);
    }

}
