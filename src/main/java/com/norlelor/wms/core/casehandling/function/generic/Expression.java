package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.util.DateUtil;

import java.util.Date;

/**
 * Implementation of simple expressions for generic caseType rules.
 * Example:
 * 
 * if(CASE.id,String,=,ID1)&&if(CASE.category.id,Integer,=,1)
 * 
 * Whitespaces between values are not allowed! Every expression has 3 parts:
 * leftLiteral, operator, rightLiteral.  The left and right literal can be nested expressions.   
 * 
 * Currently supported literal types are: String, Integer, Long, Boolean, Date, Float.
 * Set of function signatures: 
 * - In case of Booleans: Boolean leftLiteral, Operator and Boolean rightLiteral
 * - In case of Numbers(Integer, Long, Float): Number leftLiteral, Operator and Number rightLiteral
 * - In case of Strings: String leftLiteral, Operator and String rightLiteral
 * - In case of Dates: Date leftLiteral, Operator and Date rightLiteral
 */

public class Expression 
{
    /**
     * The four flags tell the parser how to read the right literal: pattern (date), interval,
     * in-list, or not-in-list. Only the isBefore/isAfter/isOnDate operators are pattern-using.
     */
    enum Operator
    {
        // Fixed, not pattern using
        EQUAL("=", false, false, false, false),
        NOT_EQUAL("<>", false, false, false, false),
        HIGHER_THEN(">", false, false, false, false),
        LOWER_THEN("<", false, false, false, false),
        STARTS_WITH("startsWith", false, false, false, false),
        ENDS_WITH("endsWith", false, false, false, false),
        CONTAINS("contains", false, false, false, false),
        NOT_CONTAINS("notContains", false, false, false, false),

        // Pattern using
        BEFORE("isBefore", true, false, false, false),
        AFTER("isAfter", true, false, false, false),
        ON_DATE("isOnDate", true, false, false, false),
        
        IN_INTERVAL("inInterval", false, true, false, false),
        
        // simple arithmetic operators
        PLUS("+", false, false, false, false),
        MINUS("-", false, false, false, false),
        
        // AND and OR operators
        AND("&&", false, false, false, false),
        /**
         * AND and OR combine sub-expressions; evaluate() handles them before looking at literal
         * types.
         */
        OR("||", false, false, false, false),
        
        IN("in", false, false, true, false),
        NOT_IN("notIn", false, false, false, true);
        
        private final String stringRep;
        private boolean patternUsingOperator;
        private boolean intervalOperator;
        private boolean inOperator;
        private boolean notInOperator;
        
        private Operator(String stringRep, boolean isPatternUsingOperator, boolean isIntervalOperator,
                            boolean isInOperator, boolean isNotInOperator)
        {
            this.stringRep = stringRep;
            patternUsingOperator = isPatternUsingOperator;
            intervalOperator = isIntervalOperator;
            this.inOperator = isInOperator;
            this.notInOperator = isNotInOperator;
        }
        
        public String getStringRep()
        {
            return stringRep;
        }
        
        public boolean isPatternUsingOperator()
        {
            return patternUsingOperator;
        }
        
        public boolean isIntervalOperator()
        {
            return intervalOperator;
        }
        
        public boolean isInOperator()
        {
            return inOperator;
        }
        
        public boolean isNotInOperator()
        {
            return notInOperator;
        }
    }
        
    protected Operator operator;
    protected Expression leftLiteral = null;
    protected Expression rightLiteral = null;
    
    /**
     * The primary evaluation method that calls evaluation methods for specific types.
     * @return true if this expression is correct on specified case data.
     */
    public boolean evaluate()
    {   
        // AND and OR short-circuit here, unlike in the setter parser.
        if (operator.equals(Operator.AND))
          return leftLiteral.evaluate() && rightLiteral.evaluate();
        else if (operator.equals(Operator.OR))
          return leftLiteral.evaluate() || rightLiteral.evaluate();
        else if (leftLiteral instanceof Literal && rightLiteral instanceof Literal)
        {
            Literal left = (Literal)leftLiteral;
            Literal right = (Literal)rightLiteral;
            
            if (left.getLiteralType().equals(String.class))
                return evaluateStrings(left, right, operator);
            else if (left.getLiteralType().equals(Integer.class))
                return evaluateIntegers(left, right, operator);
            else if (left.getLiteralType().equals(Long.class))
                return evaluateLongs(left, right, operator);
            else if (left.getLiteralType().equals(Boolean.class))
                return evaluateBooleans(left, right, operator);
            else if (left.getLiteralType().equals(Date.class))
                return evaluateDates(left, right, operator);
            else if (left.getLiteralType().equals(Float.class))
                return evaluateFloats(left, right, operator);
            else
                return false;
        }
        else // operands are not both literals => badly formatted expression
            return false;
    }
    
    /*
     * Evaluate part for Float type of this expression.
     */    
    private boolean evaluateFloats(Literal<Float> left, Literal<Float> right, Operator operator) {
        switch (operator)
        {
          case EQUAL:
            return areEqual(left.getValue(), right.getValue());
          case NOT_EQUAL:
            return !areEqual(left.getValue(), right.getValue());
          case HIGHER_THEN: 
            // Only the left value is null-checked; a null right value throws NullPointerException.
            // The same applies to the other numeric comparisons.
            return (left.getValue() != null && left.getValue().floatValue() > right.getValue().floatValue());
          case LOWER_THEN:
            return (left.getValue() != null && left.getValue().floatValue() < right.getValue().floatValue());
          case IN_INTERVAL:
            // Interval bounds are exclusive: for (1,5), the value 5 is false.
            return (left.getValue() != null && left.getValue().floatValue() > right.getStartOfInterval().floatValue() &&
                    left.getValue().floatValue() < right.getEndOfInterval().floatValue());
          case IN:
            return (left.getValue() != null) && right.getLiteralValueList().contains(left.getValue());            
          case NOT_IN:
            // A null left value gives false for both IN and NOT_IN, so NOT_IN is not simply the
            // negation of IN.
            return (left.getValue() != null) && !right.getLiteralValueList().contains(left.getValue());                   

          default: return false;
        }
    }
    
    /*
     * Evaluate part for Long type of this expression.
     */    
    private boolean evaluateLongs(Literal<Long> left, Literal<Long> right, Operator operator) {
        switch (operator)
        {
          case EQUAL:
            return areEqual(left.getValue(), right.getValue());
          case NOT_EQUAL:
            return !areEqual(left.getValue(), right.getValue());
          case HIGHER_THEN: 
            return (left.getValue() != null && left.getValue().longValue() > right.getValue().longValue());               
          case LOWER_THEN:
            return (left.getValue() != null && left.getValue().longValue() < right.getValue().longValue());
          case IN_INTERVAL:
            return (left.getValue() != null && left.getValue().longValue() > right.getStartOfInterval().longValue() &&
                    left.getValue().longValue() < right.getEndOfInterval().longValue());
          case IN:
            return (left.getValue() != null) && right.getLiteralValueList().contains(left.getValue());            
          case NOT_IN:
            return (left.getValue() != null) && !right.getLiteralValueList().contains(left.getValue());     
            
          default: return false;
        }
    }
    
    private boolean evaluateDates(Literal<Date> left, Literal<Date> right, Operator operator)
    {
        switch (operator)
        {   
            case EQUAL:
            // ON_DATE uses full Date equality, so the time part must match too.
            case ON_DATE:
                return areEqual(left.getValue(), right.getValue());
            case NOT_EQUAL:
                return !areEqual(left.getValue(), right.getValue());
            case IN_INTERVAL:
                // Bound inclusiveness comes from DateUtil.isBetween, not from this class.
                return (left.getValue() != null && DateUtil.isBetween(left.getValue(), right.getStartOfInterval(), right.getEndOfInterval()));
            case IN:
                return (left.getValue() != null) && right.getLiteralValueList().contains(left.getValue());    
            case NOT_IN:
                return (left.getValue() != null) && !right.getLiteralValueList().contains(left.getValue());    
            case BEFORE:
                // Null on either side gives false for before/after.
                return (left.getValue() != null && right.getValue() != null && left.getValue().before(right.getValue()));
            case AFTER:
                return (left.getValue() != null && right.getValue() != null && left.getValue().after(right.getValue()));
            default:
                return false;
        }            
    }

    private boolean evaluateBooleans(Literal<Boolean> left, Literal<Boolean> right, Operator operator)
    {
        switch (operator)
        {
          case EQUAL:
            return areEqual(left.getValue(), right.getValue());
          case NOT_EQUAL:
            return !areEqual(left.getValue(), right.getValue());

          // Booleans support only = and <>; every other operator yields false.
          default: return false;
        }
    }

    /**
     * Private method that compares values of termian literals and evaluates
     * if operator is correct.
     * @param left Leftoperand of comparasion (literal)
     * @param right Rightoperand of comparasion (literal)
     * @param operator 
     * @return true if for given values expression with given operator is correct.
     */
    private boolean evaluateIntegers(Literal<Integer> left, Literal<Integer> right, Operator operator)
    {
        switch (operator)
        {
            case EQUAL:
                return areEqual(left.getValue(), right.getValue());
            case NOT_EQUAL:
                return !areEqual(left.getValue(), right.getValue());
            case HIGHER_THEN: 
                return (left.getValue() != null 
                        && left.getValue().intValue() > right.getValue().intValue());               
            case LOWER_THEN:
                return (left.getValue() != null 
                        && left.getValue().intValue() < right.getValue().intValue());
            case IN_INTERVAL:
                // Exclusive bounds here as well, matching the Float and Long branches.
                return (left.getValue() != null && left.getValue().intValue() > right.getStartOfInterval().intValue()
                            && left.getValue().intValue() < right.getEndOfInterval().intValue());
            case IN:
                return (left.getValue() != null)
                            && right.getLiteralValueList().contains(left.getValue());   
            case NOT_IN:
                return (left.getValue() != null)
                            && !right.getLiteralValueList().contains(left.getValue());                 
    
            default: return false;
        }
    }
    
    /**
     * Private method that compares values of termian literals and evaluates if operator is correct.
     * This method handles String type of parameters that in fact can be compared as Strings or Integers.
     * If parameters can be cast to Integers - they'll be compared as Integers, otherwise - as Strings.
     *
     * @param left Leftoperand of comparasion (literal)
     * @param right Rightoperand of comparasion (literal)
     * @param operator 
     * @return true if for given values expression with given operator is correct.
     */
    private boolean evaluateStrings(Literal<String> left, Literal<String> right,
            Operator operator)
    {
        switch (operator)
        {
            case EQUAL:
                return areEqual(left.getValue(), right.getValue());
            case NOT_EQUAL:
                return !areEqual(left.getValue(), right.getValue());
            case HIGHER_THEN:
                // Numeric comparison is tried first, so "10" > "9" is true; if either side is not
                // a whole int, the comparison falls back to lexical order, where "10" > "9" is
                // false.
                try // Try to compare values as Integers
                {                    
                    int l = Integer.parseInt(left.getValue());
                    int r = Integer.parseInt(right.getValue());
                    return l > r;
                }
                catch (NumberFormatException e) // Fall back to comparing values as Strings
                {
                    // A null left value makes parseInt throw NumberFormatException, which lands
                    // here and returns false.
                    return (left.getValue() != null && left.getValue().compareTo(right.getValue()) > 0);
                }
            case LOWER_THEN:
                try // Try to compare values as Integers
                {                    
                    int l = Integer.parseInt(left.getValue());
                    int r = Integer.parseInt(right.getValue());
                    return l < r;
                }
                catch (NumberFormatException e) // Fall back to comparing values as Strings
                {
                    return (left.getValue() != null && left.getValue().compareTo(right.getValue()) < 0);
                }
            case IN:
                return (left.getValue() != null)
                            && right.getLiteralValueList().contains(left.getValue());    
            case NOT_IN:
                return (left.getValue() != null)
                            && !right.getLiteralValueList().contains(left.getValue());    
            case STARTS_WITH:
                // A null right value throws NullPointerException in startsWith/endsWith/contains.
                return (left.getValue() != null)
                            && left.getValue().startsWith(right.getValue());
            case ENDS_WITH:
                return (left.getValue() != null)
                            && left.getValue().endsWith(right.getValue());                     
            case CONTAINS:
                return (left.getValue() != null)
                            && left.getValue().contains(right.getValue());  
            case NOT_CONTAINS:
                return (left.getValue() != null)
                            && !left.getValue().contains(right.getValue());                 

            default:
                return false;
        }
    }

    /**
     * Private method that compares two given values.
     */
    private <T> boolean areEqual(T first, T second)
    {
        // Two nulls count as equal, which is what lets "=,N_U_L_L" detect an unset parameter.
        return (first == null && second == null) || (first != null && second != null && first.equals(second));
    }


    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator operator)
    {
        this.operator = operator;
    }

    public void setLeftLiteral(Expression leftLiteral)
    {
        this.leftLiteral = leftLiteral;
    }

    public void setRightLiteral(Expression rightLiteral)
    {
        this.rightLiteral = rightLiteral;
    }
}
