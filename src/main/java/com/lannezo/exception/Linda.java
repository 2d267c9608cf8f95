/*
 * main puts one string in a vector, tries to parse each element as an integer, and logs the
 * element when parsing fails. The three fields start as the same fixed string, and only kalle has
 * accessors.
 */
package com.lannezo.exception;

import com.lannezo.util.XDINCommonLogHandler;

import java.util.Vector;

public class Linda {
    private String kalle = "aasdasdadadasd";

    private String kalle1 = "aasdasdadadasd";

    private String kalle3 = "aasdasdadadasd";

    public Linda() {}



    public static void main(String[] args) {
      XDINCommonLogHandler.debug("com.lannezo.exception.Linda", true, "Linda.main");
      Vector v = new Vector();
      v.addElement(new String("ghghgh"));

          for (int l = 0; l < v.size(); l++) {
            Object o = v.elementAt(l);
            String s = (String)o;
            try{
              // NumberFormatException is caught and logged here. Anything else reaches the outer
              // catch and is rethrown unchanged.
              try{
                Integer.parseInt(s);}
               catch(NumberFormatException e){XDINCommonLogHandler.debug("com.lannezo.exception.Linda", true, "o = " + o);}
            }
             catch(Throwable e){ throw e;}
          }
      }

    public String getKalle() {
        return kalle;
    }

    public void setKalle(String kalle) {
        this.kalle = kalle;
    }
}
