/*
 * Z0Bean subtype that adds no fields or behavior beyond construction.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z10Bean extends Z0Bean  {
 
     //  Constructor
 
    public Z10Bean() { 
     super();
    }
   
}
