/*
 * Checked exception carrying, besides its message, an integer code set at construction and
 * changeable through the setter.
 */
package se.melritix.kss.external.succel.bridge;

public class SuccelException extends Exception {

    private int iException;

    public SuccelException(String str, int excep) {
        super(str);
        iException = excep;
    }

    public int getiException() {
        return iException;
    }

    public void setiException(int iException) {
        this.iException = iException;
    }
    
}
