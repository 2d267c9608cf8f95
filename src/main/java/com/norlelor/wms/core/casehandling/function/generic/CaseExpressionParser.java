package com.norlelor.wms.core.casehandling.function.generic;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * Parses expressions for a case instance
 *
 *
 */
public class CaseExpressionParser extends ExpressionParser {

    /**
     * The text after this prefix, up to the first ')', is handed to parseRunIf, so the arguments
     * cannot contain a closing parenthesis.
     */
    protected static final String IF = "if(";

    /**
     * Recursive method for parsing an expression. It has the form: PE&[{AND|OR}PE]
     * @param expressionStringBuilder - the expression which this parser itterates over
     * @param caseData - the case instance to perform runif on
     * @return a runif-structure, with nested conditions in with boolean operators
     * @throws ApplicationException thrown if there is a syntax error
     */
    @Override
    protected Expression parsePR(StringBuilder expressionStringBuilder, BaseCaseData caseData) throws ApplicationException {

        Expression resultExpression = null;

        // A group is parsed recursively, and then one character is dropped on the assumption that
        // it is the matching ')'; that character is not checked.
        if (expressionStringBuilder.toString().startsWith("(")) {
            expressionStringBuilder.delete(0, "(".length());
            resultExpression = parsePR(expressionStringBuilder, caseData);
            expressionStringBuilder.delete(0, ")".length());
        } else if (expressionStringBuilder.toString().startsWith(IF)) {
            int indexOfRunIfEnd = expressionStringBuilder.indexOf(")");
            String runIfParams = expressionStringBuilder.substring(IF.length(), indexOfRunIfEnd);
            expressionStringBuilder.delete(0, indexOfRunIfEnd + ")".length());
            resultExpression = parseRunIf(runIfParams);
        }

        // A leading ')' ends this level without consuming it, so the enclosing group can remove
        // it.
        if(expressionStringBuilder.length() == 0 || expressionStringBuilder.toString().startsWith(")")) {
            //We are reaching the end of the expression, return what we have built sofar
            return resultExpression;
        } else if (expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep())
                || expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep())) {
            //We found a boolean splitter! Lets wrap this in an Express and call recursively

            Expression nodeExpression = new Expression();
            if (expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep())) {
                expressionStringBuilder.delete(0,Expression.Operator.AND.getStringRep().length());
                nodeExpression.setOperator(Expression.Operator.AND);
            } else if (expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep())) {
                expressionStringBuilder.delete(0,Expression.Operator.OR.getStringRep().length());
                nodeExpression.setOperator(Expression.Operator.OR);
            }
            nodeExpression.setLeftLiteral(resultExpression);
            // The right side is parsed recursively, so "a AND b OR c" becomes a AND (b OR c):
            // operators chain to the right and have no precedence.
            nodeExpression.setRightLiteral(parsePR(expressionStringBuilder, caseData));
            return nodeExpression;
        } else {

            // Also reached when the text starts with neither '(' nor "if(", because nothing is
            // consumed and the leftover text matches no operator.
            throw new ApplicationException("Cannot parse the expression [" + expressionStringBuilder.toString() + "]: " +
                    "Wrong syntax on case type: [" + caseData.getCaseTypeId() + "]!");
        }
    }
}
