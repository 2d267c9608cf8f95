/*
 * Swing panel that sends print jobs to a printer port on the client machine. A job file is
 * downloaded from the configured server URL, copied from the bundled example resource, or built
 * from a fixed string. The panel copies a bundled bat script to a temporary file and runs it
 * through Runner with the job file, the selected printer's name and the port name lpt8. Each run
 * rebuilds the tabs with a fresh progress bar and two log panels whose writers go to Runner, and
 * the printing itself happens on a new thread.
 */
package se.melritix.kss.applets.eanprint;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import se.melritix.kss.applets.eanprint.util.Runner;

public class EANPrintPanel extends JPanel {

    /**
     * Holds the printer list, plus progress and log tabs during a run.
     */
    JTabbedPane tp = new JTabbedPane();

    Container content = null;

    /**
     * initGuiRun replaces this with a new instance, so each run starts with an empty log.
     */
    LogPanel errorlP = new LogPanel();

    LogPanel outlP = new LogPanel();

    /**
     * This is the package's own JProgressBar class, not Swing's, because Swing's is not imported
     * here.
     */
    JProgressBar pb = new JProgressBar();

    /**
     * error() sets this to true when a step fails with IOException.
     */
    boolean error = false;

    final EANPrintPanel self = this;

    /**
     * The printer list gets a reference to this panel. Every print path checks
     * getSelectedPrinter() for null and does not print in that case.
     */
    PrinterList pl = new PrinterList( self );
    /**
     * A classpath resource path for the bat script, looked up through the class loader in
     * copyBatFileToLocalDisk.
     */
    private String lptBatFile = "conf/ean_print_lpt_copy.bat";
    /**
     * Empty until the applet or main sets it. new URL("") throws MalformedURLException, so print()
     * then only prints a stack trace.
     */
    private String serverUrlToGetPrintItems = "";

    public EANPrintPanel() {
        super();
        this.setLayout( new BorderLayout() );
        initGUI();
    }

    public void setServerUrlToGetPrintItems(
            String serverUrlToGetPrintItems) {
        this.serverUrlToGetPrintItems = serverUrlToGetPrintItems;
    }

    public void testSession(String url) {
        try {
            // Fetches the URL and discards the body; an IOException is printed, not rethrown.
            URL u = new URL( url );
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            streamCopy( u.openStream(), buffer );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sleep() {
        try {
            // A fixed 600 ms pause between steps; an interrupt is printed and ends the pause
            // early.
            Thread.sleep( 600 );
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void error(IOException e) {
        error = true;
        // The dialog shows the exception class name and its message on separate lines.
        JOptionPane.showMessageDialog(
                this,
                e.getClass().getName() + ":\n" + e.getMessage() );
    }

    public void testPrint() {
        // The whole test run, including the resource copy, happens on this new thread.
        new Thread() {
            public void run() {
                PrinterEntry pe = pl.getSelectedPrinter();
                if (pe != null) {
                    initGuiRun();
                    // Copies the bundled example file; on failure it returns null after error()
                    // shows a dialog.
                    File fileToPrint = test();
                    print( pe, fileToPrint );
                }
            }
        }.start();
    }

    private File test() {
        File fileToPrint = null;
        try {
            fileToPrint = generateFileToPrint();
            sleep();
        } catch (IOException e) {
            error( e );
        }
        return fileToPrint;
    }

    public void print() {
        try {
            String url = getServerUrlToGetPrintItems();
            URL serverUrl = new URL( url );
            // The content is downloaded on the calling thread before any printer check, so a temp
            // file is created even when no printer is selected.
            File tmp = File.createTempFile(
                    "ean_file_to_print",
                    ".ext" );
            streamCopy( serverUrl.openStream(), tmp );
            PrinterEntry pe = pl.getSelectedPrinter();
            if (pe != null) {
                printOut( pe, tmp );
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    private String getServerUrlToGetPrintItems() {
        return this.serverUrlToGetPrintItems;
    }

    private void printOut(final PrinterEntry pe,
            final File fileToPrint) {
        // The UI is rebuilt before the worker thread starts.
        initGuiRun();
        new Thread() {
            public void run() {
                // The qualified call picks the two-argument print overload, not the no-argument
                // one.
                EANPrintPanel.this.print(
                        pe,
                        fileToPrint );
            }
        }.start();
    }

    private void initGuiRun() {
        // All tabs are removed and the printer list is re-added first, so the new progress bar and
        // logs replace those of the previous run.
        tp.removeAll();
        errorlP = new LogPanel();
        outlP = new LogPanel();
        pb = new JProgressBar();
        pb.setMinimum( 0 );
        // A maximum of 10 covers the Inc calls of one run: four from print(), or six from
        // testPrint() once generateFileToPrint is counted.
        pb.setMaximum( 10 );
        pb.setMinimum( 0 );
        pb.setMaximum( 10 );

        tp.addTab( "Skrivare", pl );
        tp.addTab( "Progress", pb );
        tp.addTab( "Log", outlP );
        tp.addTab( "Fellog", errorlP );
        tp.setSelectedComponent( pb );
    }

    public void print(PrinterEntry pe, File fileToPrint) {

        File batFile = null;
        try {
            pb.Name("Kopierar filer....");
            // A copy failure is shown through error(), but execution still goes on to the script
            // step.
            batFile = copyBatFileToLocalDisk();
            sleep();
        } catch (IOException e) {
            error( e );
        }

        try {
            pb.Name("Skickar utskrift till skrivaren....");
            // The script gets four arguments in order: script path, job file path, printer name
            // and port name lpt8.
            runBatScript( batFile, fileToPrint, pe.getName(), "lpt8" );

            sleep();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                    this,
                    e.getClass().getName() + ":\n" + e.getMessage() );
        }

        try {
            Thread.sleep( 1000 );
            // getMaximum() also sets the bar's internal value to the maximum. Set then fills the
            // bar and shows 0 sec left, because max minus value is 0.
            pb.Set( pb.getMaximum() );
            pb.Name("Utskrift skickad!");
            Thread.sleep( 500 );
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!error) {
        }

    }

    private void initGUI() {
        tp.addTab( "Skrivare", pl );
        this.add( tp, BorderLayout.CENTER );
    }

    /**
     * Runs the bat script that copies the file to the printer port.
     * @param batFile
     * @param fileToPrint
     * @param printer
     * @param lptName
     * @return the captured output log
     * @throws Exception
     */
    private String runBatScript(File batFile,
            File fileToPrint,
            String printer,
            String lptName) throws Exception {
        pb.Inc();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Runner is given the writers of the current outlP and errorlP panels, which write into
        // their text areas.
        Runner runner = new Runner( outlP.getWriter(), errorlP.getWriter() );
        runner.doWork( new String[] { batFile.toString(), fileToPrint.toString(), printer,
                lptName } );
        out.flush();
        out.close();
        String resultLog = new String( out.toByteArray() );
        pb.Inc();
        return resultLog;
    }

    /**
     * @return a temporary copy of the bat file
     * @throws IOException
     */
    private File copyBatFileToLocalDisk() throws IOException {
        pb.Inc();
        // A missing resource raises IOException after a dialog; see getResource.
        URL batUrl = getResource( this.lptBatFile );
        File runFile = File.createTempFile(
                "ean_print_lpt_copy",
                ".bat" );
        streamCopy( batUrl.openStream(), runFile );
        pb.Inc();
        return runFile;
    }

    /**
     * @return a temporary copy of the example print file
     * @throws IOException
     */
    private File generateFileToPrint() throws IOException {
        pb.Inc();
        URL exampleUrl = getResource( "conf/ean_print_example.ext" );
        System.out.println( "u = " + exampleUrl );
        File runFile = File.createTempFile(
                "ean_print_example",
                ".ext" );
        System.out.println( "runFile = " + runFile );
        streamCopy( exampleUrl.openStream(), runFile );
        pb.Inc();
        return runFile;
    }

    /**
     * @param resource
     * @throws IOException
     */
    private URL getResource(String resource) throws IOException {
        // The lookup goes through this class's class loader, so the path is relative to the
        // classpath root, for example conf/ean_print_lpt_copy.bat inside the jar.
        URL url = this.getClass().getClassLoader().getResource(
                resource );
        if (url == null) {
            JOptionPane.showMessageDialog(
                    this,
                    "Kunde inte hitta resurs: " + resource );
            throw new IOException("Kunde inte hitta resurs: " + resource );
        }
        return url;
    }

    public static void main(String[] args) throws Exception {
        EANPrintPanel panel = new EANPrintPanel();
        // In a standalone run the first argument, if any, becomes the server URL.
        if (args.length > 0) panel.setServerUrlToGetPrintItems(args[0]);
        JFrame frame = new JFrame();
        frame.getContentPane().add( panel );
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        frame.setSize(
                400,
                180 );
        frame.setVisible( true );
    }

    public void sendAutoSence() throws IOException {
        PrinterEntry pe = pl.getSelectedPrinter();
        String autoSence = "\r\n\r\nxa\r\n\r\n";
        File tmp = File.createTempFile("ean_file_to_print", ".ext" );
        // getBytes() encodes with the platform default charset.
        streamCopy( new ByteArrayInputStream(autoSence.getBytes()), tmp );
        if (pe != null) {
            printOut( pe, tmp );
        }
    }

    public static void streamCopy(InputStream in,
            OutputStream out,
            byte[] buffer) throws IOException {
        int read = -1;
        // A null buffer is rejected before any read.
        if (buffer == null) {
            throw new IOException("Can not stream with buffer= " + buffer);
        }
        // Each chunk is flushed right after it is written, and reading stops when read returns -1
        // at end of stream.
        while ((read = in.read( buffer )) != -1) {
            out.write( buffer, 0, read );
            out.flush();
        }
    }

    public static void streamCopy(InputStream in, File file) throws IOException {
        // Overwrites the file and closes the output stream here; none of the overloads closes the
        // input stream.
        FileOutputStream out = new FileOutputStream( file );
        // 16 * 1024 gives a 16384-byte buffer.
        streamCopy( in, out, new byte[16 * 1024] );
        out.flush();
        out.close();
    }

    public static void streamCopy(InputStream in, OutputStream out) throws IOException {
        streamCopy( in, out, new byte[16 * 1024] );
    }

}
