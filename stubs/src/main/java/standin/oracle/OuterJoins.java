/*
 * Host wiring for the H2 stand-in of the Oracle server (not project code).
 */
package standin.oracle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Oracle's outer-join marker, which H2 cannot read, written as the join it means: in a query block
 * "FROM a x, b y WHERE x.k = y.k(+) AND y.t(+) = 'T' AND ...", the table whose columns carry the
 * marker becomes "LEFT JOIN b y ON x.k = y.k AND y.t = 'T'", the other tables of the FROM list are
 * joined with CROSS JOIN and the rest of the WHERE clause stays. A marked table that an unmarked
 * equality of two columns also names ("x.k = y.k AND y.t(+) = 'T'") is one Oracle joins as an inner
 * join: it becomes "JOIN b y ON y.t = 'T' AND x.k = y.k". Sub-queries and the parts of a UNION
 * are written the same way. A block that is not in this plain form (a marker under OR, on a column
 * without table, an ANSI join beside it, or moved parameters that would change their order) is
 * returned with its markers only dropped, which joins those tables as an inner join.
 */
final class OuterJoins {

    private static final Pattern MARKER = Pattern.compile("\\(\\s*\\+\\s*\\)");

    private static final Pattern MARKED_COLUMN = Pattern.compile(
            "([A-Za-z_][\\w$#]*)\\s*\\.\\s*\"?[A-Za-z_][\\w$#]*\"?\\s*\\(\\s*\\+\\s*\\)");

    private static final Pattern COLUMN_EQUALITY = Pattern.compile(
            "\\s*([A-Za-z_][\\w$#]*)\\s*\\.\\s*\"?[A-Za-z_][\\w$#]*\"?\\s*=\\s*([A-Za-z_][\\w$#]*)\\s*\\.\\s*\"?[A-Za-z_][\\w$#]*\"?\\s*");

    private static final Pattern SET_OPERATOR = Pattern.compile("(?i)\\b(union\\s+all|union|minus|intersect)\\b");

    private static final Pattern WHERE_END = Pattern.compile("(?i)\\b(group\\s+by|order\\s+by|having|connect\\s+by|start\\s+with|for\\s+update)\\b");

    private OuterJoins() {
    }

    /** The statement with its outer-join markers written as LEFT JOINs. */
    static String rewrite(String sql) {
        if (sql == null || !MARKER.matcher(sql).find()) {
            return sql;
        }
        // each parameter marker carries its number while the blocks are written: a block whose
        // conditions would move a marker before an earlier one stays as it is
        StringBuilder numbered = new StringBuilder();
        int parameters = 0;
        for (int i = 0; i < sql.length(); i++) {
            if (sql.charAt(i) == '\'') {
                int end = quoteEnd(sql, i);
                numbered.append(sql, i, end);
                i = end - 1;
            } else if (sql.charAt(i) == '?') {
                numbered.append("?/*").append(parameters++).append("*/");
            } else {
                numbered.append(sql.charAt(i));
            }
        }
        String rewritten = block(numbered.toString());
        // Markers left in blocks that were not rewritten are dropped, so those tables join as
        // inner joins and lose the rows with nulls that Oracle's outer join would keep.
        return MARKER.matcher(PARAMETER.matcher(rewritten).replaceAll("?")).replaceAll("");
    }

    private static final Pattern PARAMETER = Pattern.compile("\\?/\\*(\\d+)\\*/");

    /** One level of a statement: its sub-queries first, then each part of a UNION. */
    private static String block(String sql) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            if (c == '\'') {
                int end = quoteEnd(sql, i);
                out.append(sql, i, end);
                i = end;
            } else if (c == '(') {
                int end = closing(sql, i);
                String inner = sql.substring(i + 1, end - 1);
                if (MARKER.matcher(inner).find() && inner.toLowerCase(Locale.ROOT).contains("select")) {
                    inner = block(inner);
                }
                out.append('(').append(inner).append(')');
                i = end;
            } else {
                out.append(c);
                i++;
            }
        }
        String level = out.toString();
        List<int[]> operators = topLevel(level, SET_OPERATOR);
        if (operators.isEmpty()) {
            return select(level);
        }
        StringBuilder parts = new StringBuilder();
        int start = 0;
        for (int[] op : operators) {
            parts.append(select(level.substring(start, op[0]))).append(level, op[0], op[1]);
            start = op[1];
        }
        return parts.append(select(level.substring(start))).toString();
    }

    /** One SELECT of a block, its sub-queries already written. */
    private static String select(String sql) {
        List<int[]> from = topLevel(sql, Pattern.compile("(?i)\\bfrom\\b"));
        List<int[]> where = topLevel(sql, Pattern.compile("(?i)\\bwhere\\b"));
        if (from.size() != 1 || where.size() != 1 || where.get(0)[0] < from.get(0)[1]) {
            return sql;
        }
        int whereStart = where.get(0)[0];
        int conditionsStart = where.get(0)[1];
        List<int[]> ends = topLevel(sql.substring(conditionsStart), WHERE_END);
        int conditionsEnd = ends.isEmpty() ? sql.length() : conditionsStart + ends.get(0)[0];
        String conditionText = sql.substring(conditionsStart, conditionsEnd);
        if (!hasTopLevelMarker(conditionText)) {
            return sql;
        }
        String fromText = sql.substring(from.get(0)[1], whereStart);
        if (!topLevel(fromText, Pattern.compile("(?i)\\bjoin\\b")).isEmpty()
                || !topLevel(conditionText, Pattern.compile("(?i)\\bor\\b")).isEmpty()) {
            return sql;
        }

        Map<String, String> items = new LinkedHashMap<String, String>();
        for (String item : split(fromText, Pattern.compile(","))) {
            String[] words = item.trim().split("\\s+");
            String alias = words[words.length - 1];
            if (words.length == 1) {
                alias = alias.substring(alias.lastIndexOf('.') + 1);
            }
            items.put(alias.toLowerCase(Locale.ROOT), item.trim());
        }

        Map<String, List<String>> on = new LinkedHashMap<String, List<String>>();
        List<String> rest = new ArrayList<String>();
        for (String condition : conditions(conditionText)) {
            // a condition in parentheses is its own conditions; a marked column without its
            // table belongs to the table the other marked columns there name
            List<String> parts = unwrap(condition);
            String groupAlias = null;
            for (String part : parts) {
                Matcher marked = MARKED_COLUMN.matcher(part);
                while (marked.find()) {
                    String found = marked.group(1).toLowerCase(Locale.ROOT);
                    if (groupAlias != null && !groupAlias.equals(found)) {
                        return sql;
                    }
                    groupAlias = found;
                }
            }
            for (String part : parts) {
                if (!MARKER.matcher(part).find()) {
                    rest.add(part.trim());
                    continue;
                }
                if (groupAlias == null || !items.containsKey(groupAlias)) {
                    return sql;
                }
                if (!on.containsKey(groupAlias)) {
                    on.put(groupAlias, new ArrayList<String>());
                }
                on.get(groupAlias).add(MARKER.matcher(part).replaceAll("").trim());
            }
        }

        // an unmarked equality of two columns drops the rows the outer join adds with nulls, so Oracle
        // joins that table as an inner join: it is written so, the equality among its join conditions
        Set<String> inner = new HashSet<String>();
        for (String condition : new ArrayList<String>(rest)) {
            Matcher equal = COLUMN_EQUALITY.matcher(condition);
            if (equal.matches()) {
                String left = equal.group(1).toLowerCase(Locale.ROOT);
                String right = equal.group(2).toLowerCase(Locale.ROOT);
                String alias = on.containsKey(left) ? left : on.containsKey(right) ? right : null;
                if (alias != null && !left.equals(right)) {
                    on.get(alias).add(condition);
                    rest.remove(condition);
                    inner.add(alias);
                }
            }
        }

        // the optional tables after every optional table their join conditions name
        List<String> order = new ArrayList<String>();
        List<String> pending = new ArrayList<String>(on.keySet());
        while (!pending.isEmpty()) {
            boolean placed = false;
            for (String alias : new ArrayList<String>(pending)) {
                boolean ready = true;
                for (String other : pending) {
                    if (!other.equals(alias) && names(on.get(alias), other)) {
                        ready = false;
                    }
                }
                if (ready) {
                    order.add(alias);
                    pending.remove(alias);
                    placed = true;
                }
            }
            if (!placed) {
                return sql;
            }
        }

        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> item : items.entrySet()) {
            if (!on.containsKey(item.getKey())) {
                joined.append(joined.length() == 0 ? " " : " CROSS JOIN ").append(item.getValue());
            }
        }
        if (joined.length() == 0) {
            return sql;
        }
        for (String alias : order) {
            joined.append(inner.contains(alias) ? " JOIN " : " LEFT JOIN ").append(items.get(alias)).append(" ON ").append(String.join(" AND ", on.get(alias)));
        }
        String result = sql.substring(0, from.get(0)[1]) + joined + " WHERE "
                + (rest.isEmpty() ? "1 = 1" : String.join(" AND ", rest)) + " " + sql.substring(conditionsEnd);
        return inOrder(result) ? result : sql;
    }

    /** Whether one of the conditions names the alias as a table of a column. */
    private static boolean names(List<String> conditions, String alias) {
        Pattern column = Pattern.compile("(?i)\\b" + Pattern.quote(alias) + "\\s*\\.");
        for (String condition : conditions) {
            if (column.matcher(condition).find()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the numbered parameter markers of the text come in their order. */
    private static boolean inOrder(String text) {
        Matcher parameter = PARAMETER.matcher(text);
        int previous = -1;
        while (parameter.find()) {
            int number = Integer.parseInt(parameter.group(1));
            if (number < previous) {
                return false;
            }
            previous = number;
        }
        return true;
    }

    private static boolean hasTopLevelMarker(String text) {
        Matcher m = MARKER.matcher(text);
        while (m.find()) {
            if (depth(text, m.start()) == 0) {
                return true;
            }
        }
        return false;
    }

    /** The conditions of a WHERE clause joined by AND (the AND of a BETWEEN stays in its condition). */
    private static List<String> conditions(String text) {
        List<String> conditions = new ArrayList<String>();
        for (String part : split(text, Pattern.compile("(?i)\\band\\b"))) {
            int last = conditions.size() - 1;
            if (last >= 0 && openBetween(conditions.get(last))) {
                conditions.set(last, conditions.get(last) + " AND " + part);
            } else {
                conditions.add(part);
            }
        }
        return conditions;
    }

    /** The conditions of a condition in parentheses that joins them by AND; else the condition. */
    private static List<String> unwrap(String condition) {
        String text = condition.trim();
        if (text.startsWith("(") && closing(text, 0) == text.length()) {
            String inner = text.substring(1, text.length() - 1);
            if (topLevel(inner, Pattern.compile("(?i)\\bor\\b")).isEmpty()) {
                List<String> parts = new ArrayList<String>();
                for (String part : conditions(inner)) {
                    parts.addAll(unwrap(part));
                }
                return parts;
            }
        }
        List<String> single = new ArrayList<String>();
        single.add(condition);
        return single;
    }

    /** Whether the condition ends in a BETWEEN that still waits for its AND. */
    private static boolean openBetween(String condition) {
        Matcher between = Pattern.compile("(?i)\\bbetween\\b").matcher(condition);
        int after = -1;
        while (between.find()) {
            after = between.end();
        }
        return after >= 0 && !Pattern.compile("(?i)\\band\\b").matcher(condition.substring(after)).find();
    }

    /** The text split where the pattern matches outside quotes and parentheses. */
    private static List<String> split(String text, Pattern separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        for (int[] match : topLevel(text, separator)) {
            parts.add(text.substring(start, match[0]));
            start = match[1];
        }
        parts.add(text.substring(start));
        return parts;
    }

    /** Where the pattern matches outside quotes and parentheses: start and end of each match. */
    private static List<int[]> topLevel(String text, Pattern pattern) {
        List<int[]> found = new ArrayList<int[]>();
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            if (depth(text, m.start()) == 0) {
                found.add(new int[] {m.start(), m.end()});
            }
        }
        return found;
    }

    /** The parenthesis depth at a position, -1 inside a quoted text. */
    private static int depth(String text, int position) {
        int depth = 0;
        for (int i = 0; i < position; i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                i = quoteEnd(text, i) - 1;
                if (i >= position) {
                    return -1;
                }
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            }
        }
        return depth;
    }

    /** The position after the quoted text that starts at the given quote. */
    private static int quoteEnd(String text, int quote) {
        int i = quote + 1;
        while (i < text.length()) {
            if (text.charAt(i) == '\'') {
                if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                    i += 2;
                    continue;
                }
                return i + 1;
            }
            i++;
        }
        return text.length();
    }

    /** The position after the parenthesis that closes the one at the given position. */
    private static int closing(String text, int open) {
        int depth = 0;
        for (int i = open; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                i = quoteEnd(text, i) - 1;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
                if (depth == 0) {
                    return i + 1;
                }
            }
        }
        return text.length();
    }
}
