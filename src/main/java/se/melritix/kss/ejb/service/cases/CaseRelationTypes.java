package se.melritix.kss.ejb.service.cases;

/**
 * <p> <code>CaseRelationTypes</code>. </p>
 * <p> Constants for table CaseRelationType. </p>
 */
public interface CaseRelationTypes{
  /**
   * Type and validation codes are separate tables; "1" means forward here but cascade below.
   */
  public static final String TYPE_FORWARD      ="1";
  
  public static final String VALIDATION_CASCADE   ="1";
  public static final String VALIDATION_RESTRICT  ="2";
  public static final String VALIDATION_IGNORE    ="0";
}
