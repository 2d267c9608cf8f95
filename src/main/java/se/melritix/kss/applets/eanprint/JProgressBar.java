/*
 * Panel that wraps a Swing progress bar with a status label above it and a remaining-time estimate
 * below it. Every Set and Inc recomputes the estimate from the time since construction and how far
 * value is from max. Callers set the range, label the current step with Name, and then advance
 * with Inc or jump with Set.
 */
package se.melritix.kss.applets.eanprint;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

class JProgressBar extends JPanel {
    /**
     * The current count is kept alongside the Swing bar's own value and used as the divisor in the
     * estimate.
     */
    int value;
    /**
     * Construction time in milliseconds; it is never reset, so restarting the timing needs a new
     * bar.
     */
    private double start;
    int min;
    int max;
    
    private JPanel jPanel1;
    private javax.swing.JProgressBar myProgress;
    private JPanel jPanel2;
    private JLabel jLabel1;
    private JPanel jPanel3;
    private JLabel jLabel2;
    private JLabel jLabel3;
    
    public JProgressBar() {
        initComponents();
        value = 0;
        start = new Date().getTime();
        myProgress.setMinimum(0);
        // min is stored one above the Swing minimum, while max mirrors the Swing maximum.
        min = 1;
        myProgress.setMaximum(99);
        max = 99;
    }
    
    public void setMinimum(int minimum){
        myProgress.setMinimum(minimum);
        min = minimum+1;
    }
    
    public void setMaximum(int maximum){
        myProgress.setMaximum(maximum);
        max = maximum;
    }
    
    public int getMaximum(){
        // As a side effect, value is set to the maximum, so later estimates and any Inc continue
        // from there.
        value = myProgress.getMaximum();
        return myProgress.getMaximum();
    }
    
    public void Name(String name) {
        jLabel1.setText(name);
    }
    public void Set(int newValue) {
        value = newValue;
        myProgress.setValue(newValue);
        // Elapsed seconds, computed as a double because start is a double.
        double t = (new Date().getTime() - start)/1000;
        // Assumes a constant rate: for example, 3 s elapsed at value 6 of max 10 gives 3/6*4 = 2
        // sec.
        double tleft = (t/value)*(max-value);
        // Truncated toward zero to whole seconds.
        Integer ti = new Integer(new Double(tleft).intValue());
        jLabel3.setText(ti.toString()+" sec");
        
        jPanel3.repaint();
    }
    public void Inc() {
        // value is incremented before use, so after the first Inc from 0 the divisor is at least
        // 1.
        myProgress.setValue(++value);
        double t = (new Date().getTime() - start)/1000;
        double tleft = (t/value)*(max-value);
        Integer ti = new Integer(new Double(tleft).intValue());
        jLabel3.setText(ti.toString()+" sec");
        jPanel3.repaint();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        
        setLayout(new BorderLayout());
        
        jPanel1 = new JPanel();
        myProgress = new javax.swing.JProgressBar();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        
        jPanel1.setBackground(Color.white);
        myProgress.setBackground(Color.black);
        myProgress.setForeground(Color.red);
        jPanel1.add(myProgress);
        add(jPanel1, BorderLayout.CENTER);
        
        jPanel2.setBackground(Color.white);
        jLabel1.setText("Status");
        jLabel1.setHorizontalAlignment(JLabel.CENTER);
        jPanel2.add(jLabel1);
        add(jPanel2, BorderLayout.NORTH);
        
        jPanel3.setBackground(Color.white);
        jLabel2.setText("Återstående tid");
        jPanel3.add(jLabel2);
        jLabel3.setText("    0 s.");
        jPanel3.add(jLabel3);
        add(jPanel3, BorderLayout.SOUTH);
        
    }
    
}
