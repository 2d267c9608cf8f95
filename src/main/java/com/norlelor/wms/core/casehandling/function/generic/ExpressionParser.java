package com.norlelor.wms.core.casehandling.function.generic;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpressionParser {

	protected static final String LEFT_PR = "(";
	protected static final String RIGHT_PR = ")";
	protected static final String LEFT_SQ_PR = "[";
	protected static final String RIGHT_SQ_PR = "]";
	protected static final String OBJECT = "#";
	protected static final String RUN_IF = "runOperationIf(";
	protected static final String DASH = ",";
	protected static final String LIST_SEPARATOR = "&";
	protected static final String DATE_NOW = "now";
	protected static final String NULL_STRING = "N_U_L_L";
	
	private CaseDataParamValueLoader dataLoader;

    /**
     * Parses expression from string to Expression structure used to evaluate the results.
     *
     * @param expressionInParam string to be parsed
     * @param caseData case data to be used to load object parameter values
     * @return Expression containing all parsed parts
     * @throws com.lannezo.exception.ApplicationException when some error on parsing occurs.
     * @see Expression
     */
	public Expression parse(String expressionInParam, BaseCaseData caseData) throws ApplicationException {

        // The trimmed copy is parsed, so leading or trailing whitespace never reaches the prefix
        // checks; whitespace inside the expression is not skipped and makes the parse fail.
        expressionInParam = StringUtil.trim(expressionInParam);

        StringBuilder expressionStringBuilder = new StringBuilder(expressionInParam);
		// The loader is kept in a field because parseRunIf reads from it, so one parser instance
		// should not parse for two cases at once.
		dataLoader = new CaseDataParamValueLoader(caseData);
		return parsePR(expressionStringBuilder, caseData);
	}

    /**
     * Recursive method used for expression parsing. Each node includes one literal and possibly one operand and one more
     * expression node.
     *
     * @param expressionStringBuilder to be parsed
     * @param caseData case data to be used for literal values
     * @return parsed expression node.
     * @throws ApplicationException when parsing fails.
     */
	protected Expression parsePR(StringBuilder expressionStringBuilder, BaseCaseData caseData) throws ApplicationException {

		// Stays null when the text starts with neither a left parenthesis nor runOperationIf, so a
		// blank expression yields null.
		Expression resultExpression = null;
		//check left side of the expression - one literal or another expression wrapped in parentheses
		if (expressionStringBuilder.toString().startsWith(LEFT_PR)) {

			//there is more expression so remove left parenthesis
			expressionStringBuilder.delete(0, LEFT_PR.length());

			// The nested call consumes text up to its matching right parenthesis but leaves it in
			// place; the next line removes that one character without checking that it really is a
			// right parenthesis.
			resultExpression = parsePR(expressionStringBuilder, caseData);

			expressionStringBuilder.delete(0, RIGHT_PR.length());

		} else if (expressionStringBuilder.toString().startsWith(RUN_IF)) {

			//get operation parameter string to evaluate, the string is in form:
			//name,TYPE,operator[,value[,intervalEnd]]
			int indexOfRunIfEnd = expressionStringBuilder.indexOf(RIGHT_PR);
			// Only the first right parenthesis is searched for, so a parameter list must not
			// contain one; a missing one gives -1 and the substring call throws.
			String runIfParams = expressionStringBuilder.substring(RUN_IF.length(), indexOfRunIfEnd);

			expressionStringBuilder.delete(0, indexOfRunIfEnd + RIGHT_PR.length());

			resultExpression = parseRunIf(runIfParams);
		}

		//right side of parsed expression
		if (expressionStringBuilder.length() != 0 && !expressionStringBuilder.toString().startsWith(RIGHT_PR)) {

			// Anything left that is neither a closing parenthesis nor an operator is a syntax
			// error, for example text after a complete comparison with no AND or OR between.
			if (!(expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep()) ||
				expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep()))) {

				throw new ApplicationException("Cannot parse the expression [" + expressionStringBuilder.toString() + "]: " +
					"Wrong syntax on case type: [" + caseData.getCaseTypeId() + "]!" );
			}

			//we might need more children expression nodes with operator
			Expression nodeExpression = new Expression();

			if (expressionStringBuilder.toString().startsWith(Expression.Operator.AND.getStringRep())) {
				expressionStringBuilder.delete(0, Expression.Operator.AND.getStringRep().length());
				nodeExpression.setOperator(Expression.Operator.AND);
			} else if (expressionStringBuilder.toString().startsWith(Expression.Operator.OR.getStringRep())) {
				expressionStringBuilder.delete(0, Expression.Operator.OR.getStringRep().length());
				nodeExpression.setOperator(Expression.Operator.OR);
			}

			//if we reach this place, we have some expression parsed and operator after that, so put the value as left
			//and action parameter as a right

			nodeExpression.setLeftLiteral(resultExpression);
			// Operators associate to the right with no precedence: "a AND b OR c" becomes a AND (b
			// OR c).
			nodeExpression.setRightLiteral(parsePR(expressionStringBuilder, caseData));

			return nodeExpression;
		}

		//there are no other parsed inner expressions, so return parsed stuff
		return resultExpression;
	}

	/**
	 * Parses the parameters of one runOperationIf call into a comparison expression.
	 */
	protected Expression parseRunIf(String expressionString) throws ApplicationException {

		// Fields are name, type, operator, value and interval end; a comma inside a value
		// therefore shifts the remaining fields.
		String[] params = expressionString.split(DASH);

		try {
			Expression expression = new Expression();
			// A missing field gives an index exception, which the catch below wraps in
			// ApplicationException like every other failure here.
			expression.setOperator(parseOperator(params[2]));

			// An unknown type name makes getInstance return null, so the next call fails with a
			// null pointer exception.
			Literal leftLiteral = Literal.getInstance(params[1]);
			leftLiteral.setLiteralName(params[0]);
			leftLiteral.setLiteralValue(dataLoader.getParamValue(leftLiteral.getLiteralType(), leftLiteral.getLiteralName()));

			Literal rightLiteral = Literal.getInstance(params[1]);
			String value = "";
			if (params.length > 3) {
				value = params[3];
			}
			rightLiteral.setLiteralName(value);
			// A value starting with # names another case parameter, e.g. "#dueDate" loads
			// "dueDate" rather than parsing the text.
			if (value.startsWith(OBJECT)) {
				rightLiteral.setLiteralValue(dataLoader.getParamValue(rightLiteral.getLiteralType(),
					rightLiteral.getLiteralName().substring(OBJECT.length())));
			} else if (!((expression.getOperator().isInOperator() || expression.getOperator().isNotInOperator())
					&& value.contains(LIST_SEPARATOR))) {
				rightLiteral.setLiteralValue(parseString(rightLiteral.getLiteralType(), rightLiteral.getLiteralName()));
			}

			if (expression.getOperator().isIntervalOperator()) {
				rightLiteral.setEndIntervalValue(parseString(rightLiteral.getLiteralType(), params[4]));
			}
			if (expression.getOperator().isPatternUsingOperator()) {
				// The pattern sits in square brackets inside the operator field, e.g. "xx[yyyy]"
				// yields "yyyy"; both sides are then truncated the same way before comparing.
				leftLiteral.setLiteralValue (getDateByPattern ((Date) leftLiteral.getValue(), parsePattern (params[2])));
				rightLiteral.setLiteralValue(getDateByPattern ((Date) rightLiteral.getValue(), parsePattern (params[2])));
			}

			if (expression.getOperator().isInOperator() || expression.getOperator().isNotInOperator()) {
				// In and not-in rebuild the whole list from the raw fourth field, replacing
				// nothing set above; a single value still becomes a one-element list.
				rightLiteral.setLiteralValueList(parseStringList(rightLiteral.getLiteralType(), params[3]));
			}

			expression.setLeftLiteral(leftLiteral);
			expression.setRightLiteral(rightLiteral);
			return expression;
		} catch (Exception ex) {
			throw new ApplicationException(ex);
		}
	}

	private Expression.Operator parseOperator(String operatorString) throws LogicException {
		for (Expression.Operator o : Expression.Operator.values()) {
			// Prefix matching lets an operator field carry a bracketed pattern, but the first enum
			// constant whose text is a prefix wins, so the declaration order of operators decides
			// between overlapping ones.
			if (o.getStringRep().equals(operatorString) || operatorString.startsWith(o.getStringRep())) {
				return o;
			}
		}
		throw new LogicException("Unknown operator {0}", operatorString);
	}

	/**
	 * Converts string value to particular class value.
	 */
	public <T> T parseString(Class<T> classType, String valueString) {
		// This marker is how a configuration expresses a null value, since an empty field is a
		// valid string.
		if (valueString.equals(NULL_STRING)) return null;

		if (String.class.equals(classType)) {
			return (T) valueString;
		} else if (Integer.class.equals(classType)) {
			return (T) new Integer(valueString);
		} else if (Long.class.equals(classType)) {
			return (T) new Long(valueString);
		} else if (Boolean.class.equals(classType)) {
			return (T) Boolean.valueOf(valueString);
		} else if (Float.class.equals(classType)) {
			return (T) new Float(valueString);
		} else if (Date.class.equals(classType)) {
			return (T) parseDate(valueString);
		}

		// Types other than those listed give null rather than an error.
		return null;
	}

	public <T> List<T> parseStringList(Class<T> classType, String valueString) {
		List<T> resultList = new ArrayList();

		// String.split always returns at least one element, so the null branch below is never
		// taken; an empty input gives a single-element list.
		String [] array = valueString.split(LIST_SEPARATOR);
		if (array.length > 0) {
			for (String s : array) {
				resultList.add(parseString(classType, s));
			}
			return resultList;
		}

		return null;
	}

	protected Date parseDate(String dateString) {

		StringBuilder dateSB = new StringBuilder(dateString);
		Date parsedDate;

		// Without "now" the text must be a simple date; with it, the result is today at midnight
		// shifted by whole days, e.g. "now-3" is three days ago.
		if (dateSB.indexOf(DATE_NOW) < 0) {
			//no "now" so there is simple date, parse it and go back
			parsedDate = DateUtil.parseSimpleDate(dateString);
		} else {
			//should be date in form now + operator + digit
			parsedDate = DateUtil.getNow();
			//null time parts
			parsedDate = DateUtil.nullTime(parsedDate);

			if (dateSB.length() != DATE_NOW.length()) {
				//now is not only in string, so there is some offset from today

				int indexOfNow = dateSB.indexOf(DATE_NOW);
				int daysToAdd = 0;

				// Plus is checked first, so a string containing both signs is treated as an
				// addition and the leftover minus makes the integer parse fail.
				if (dateSB.indexOf(Expression.Operator.PLUS.getStringRep()) >= 0) {
					dateSB.delete(indexOfNow, indexOfNow + DATE_NOW.length());

					int indexOfOperator = dateSB.indexOf(Expression.Operator.PLUS.getStringRep());
					dateSB.delete(indexOfOperator, indexOfOperator + Expression.Operator.PLUS.getStringRep().length());

					daysToAdd += Integer.parseInt(dateSB.toString());
				} else if (dateString.contains(Expression.Operator.MINUS.getStringRep())) {
					dateSB.delete(indexOfNow, indexOfNow + DATE_NOW.length());

					int indexOfOperator = dateSB.indexOf(Expression.Operator.MINUS.getStringRep());
					dateSB.delete(indexOfOperator, indexOfOperator + Expression.Operator.MINUS.getStringRep().length());

					daysToAdd -= Integer.parseInt(dateSB.toString());
				}

				// An offset of zero, as in "now+0", leaves the date unchanged.
				if (daysToAdd != 0) {
					parsedDate = DateUtil.rollDays(parsedDate, daysToAdd);
				}
			}

		}

		return parsedDate;
	}

    public static final String YEAR = "yyyy";
    public static final String MONTH = "yyyy-MM";

	private String parsePattern(String operatorString){
		return operatorString.substring(operatorString.indexOf(LEFT_SQ_PR) + 1, operatorString.indexOf(RIGHT_SQ_PR));
	}

	public Date getDateByPattern(Date date, String pattern){
		if (YEAR.equalsIgnoreCase(pattern)){
			return DateUtil.setToFirstMonthOfTheYear(date);
		}
		else if (MONTH.equalsIgnoreCase(pattern)){
			return DateUtil.setToFirstDayOfTheMonth(date);
		}
		else{
		    // Any pattern other than year or month only clears the time part.
		    return DateUtil.nullTime(date);
        }
	}
}
