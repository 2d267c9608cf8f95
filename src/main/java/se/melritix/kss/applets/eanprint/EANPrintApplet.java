package se.melritix.kss.applets.eanprint;

import java.awt.HeadlessException;

import javax.swing.JApplet;

/**
 * Applet used to get content from a URL and print it to a printer port
 * 
 * How to deploy the applet:
 * 1. Send in the classes in a jar-file
 * 3. add a parameter called "print_result_url" which points to the url from where the applet should get the content
 * 4. embed the applet in an html-page with an embed-tag:
 * 		example applet:
 * 			<applet code="se.melritix.kss.applets.eanprint.EANPrintApplet" codebase="http://203.0.113.10:5453/kundweb/" archive="AppletViews.jar">
 *					<param name="print_result_url" value="get_print_content.jsp"></param>
 *				</applet>
 */
public class EANPrintApplet extends JApplet  {
    /**
     * The panel is created before the constructor body runs, so init can configure it.
     */
    EANPrintPanel panel = new EANPrintPanel();

    public EANPrintApplet() throws HeadlessException {
        log("ZebraEANApplet.ZebraEANApplet");
        getContentPane().add(panel);
    }

    public void init() {
        log("ZebraEANApplet.init");
        // The URL from which print content is fetched; if the parameter is absent, null is passed
        // on to the panel.
        String printResultUrl = getParameter("print_result_url");
        log("print_result_url = " + printResultUrl);
        panel.setServerUrlToGetPrintItems(printResultUrl);
    }

    private void log(String s) {
        System.out.println(s);

    }

    private void debug() {
        String[][] parameterInfo = this.getParameterInfo();
        for (int i = 0; i < parameterInfo.length; i++) {
            String[] info = parameterInfo[i];
            log("param = " + info);

        }
    }
}
