/*
 * Scrollable text area for log output, reachable directly through appendContent or through a
 * Writer that wraps the same area.
 */
package se.melritix.kss.applets.eanprint;

import java.awt.BorderLayout;
import java.io.Writer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.melritix.kss.applets.eanprint.util.JTextAreaWriter;

class LogPanel extends JPanel {
    JTextArea log = new JTextArea();

    /**
     * Created once per panel around this panel's log area.
     */
    Writer writer = new JTextAreaWriter( log );

    public LogPanel() {
        JScrollPane scrollPane = new JScrollPane(log);
        this.setLayout( new BorderLayout() );
        this.add( scrollPane );
    }

    public void appendContent(String text) {
        this.log.append( text );
    }

    public Writer getWriter() {
        return writer;
    }
}
