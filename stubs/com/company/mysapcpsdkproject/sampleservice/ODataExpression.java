/*
 * Part of the stand-in for the two sample OData services that SAPServiceManager opens (no registry
 * serves them): reads the literals of keys and parameters and the $filter expressions of OData
 * version 2 URLs, and evaluates a filter against one held entity.
 */
package com.company.mysapcpsdkproject.sampleservice;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * A parsed expression: literals are String, BigDecimal, Boolean, LocalDateTime (UTC) or null.
 */
public abstract class ODataExpression {

    /** Evaluates against an entity; {@code member} gives the value of a property path ("A/B"). */
    public abstract Object evaluate(Function<String, Object> member);

    public static ODataExpression parse(String text) {
        Parser parser = new Parser(text);
        ODataExpression expression = parser.expression(0);
        parser.skipSpace();
        if (parser.position < text.length()) {
            throw new IllegalArgumentException("unexpected text at " + parser.position + " in " + text);
        }
        return expression;
    }

    /** The value of one literal ('text', 12, 12.5M, 3L, datetime'...', true, null, ...). */
    public static Object literal(String text) {
        Parser parser = new Parser(text.trim());
        Object value = ((Literal) parser.primary()).value;
        if (parser.position < parser.text.length()) {
            throw new IllegalArgumentException("not a literal: " + text);
        }
        return value;
    }

    /** Orders values as $orderby and the comparison operators do; null comes first. */
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b);
        }
        if (a instanceof LocalDateTime && b instanceof LocalDateTime) {
            return ((LocalDateTime) a).compareTo((LocalDateTime) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static class Literal extends ODataExpression {
        final Object value;

        Literal(Object value) {
            this.value = value;
        }

        @Override
        public Object evaluate(Function<String, Object> member) {
            return value;
        }
    }

    private static class Member extends ODataExpression {
        final String path;

        Member(String path) {
            this.path = path;
        }

        @Override
        public Object evaluate(Function<String, Object> member) {
            return member.apply(path);
        }
    }

    private static class Call extends ODataExpression {
        final String name;
        final List<ODataExpression> arguments;

        Call(String name, List<ODataExpression> arguments) {
            this.name = name;
            this.arguments = arguments;
        }

        @Override
        public Object evaluate(Function<String, Object> member) {
            List<Object> values = new ArrayList<>();
            for (ODataExpression argument : arguments) {
                values.add(argument.evaluate(member));
            }
            Object a = values.isEmpty() ? null : values.get(0);
            Object b = values.size() < 2 ? null : values.get(1);
            switch (name) {
                case "eq": return compare(a, b) == 0;
                case "ne": return compare(a, b) != 0;
                case "gt": return a != null && b != null && compare(a, b) > 0;
                case "ge": return a != null && b != null && compare(a, b) >= 0;
                case "lt": return a != null && b != null && compare(a, b) < 0;
                case "le": return a != null && b != null && compare(a, b) <= 0;
                case "and": return Boolean.TRUE.equals(a) && Boolean.TRUE.equals(b);
                case "or": return Boolean.TRUE.equals(a) || Boolean.TRUE.equals(b);
                case "not": return !Boolean.TRUE.equals(a);
                case "negate": return a == null ? null : ((BigDecimal) a).negate();
                case "add": return a == null || b == null ? null : ((BigDecimal) a).add((BigDecimal) b);
                case "sub": return a == null || b == null ? null : ((BigDecimal) a).subtract((BigDecimal) b);
                case "mul": return a == null || b == null ? null : ((BigDecimal) a).multiply((BigDecimal) b);
                case "div": return a == null || b == null ? null : ((BigDecimal) a).divide((BigDecimal) b, java.math.MathContext.DECIMAL64);
                case "mod": return a == null || b == null ? null : ((BigDecimal) a).remainder((BigDecimal) b);
                case "substringof": return a != null && b != null && b.toString().contains(a.toString());
                // "contains" is taken from OData version 4 and is accepted here alongside the
                // version 2 "substringof", which takes its arguments in the reverse order.
                case "contains": return a != null && b != null && a.toString().contains(b.toString());
                case "startswith": return a != null && b != null && a.toString().startsWith(b.toString());
                case "endswith": return a != null && b != null && a.toString().endsWith(b.toString());
                case "tolower": return a == null ? null : a.toString().toLowerCase(Locale.ROOT);
                case "toupper": return a == null ? null : a.toString().toUpperCase(Locale.ROOT);
                case "trim": return a == null ? null : a.toString().trim();
                case "length": return a == null ? null : BigDecimal.valueOf(a.toString().length());
                case "indexof": return a == null || b == null ? null : BigDecimal.valueOf(a.toString().indexOf(b.toString()));
                case "concat": return String.valueOf(a) + b;
                case "substring":
                    if (a == null) {
                        return null;
                    }
                    int start = ((BigDecimal) b).intValue();
                    String s = a.toString();
                    return values.size() > 2 ? s.substring(start, start + ((BigDecimal) values.get(2)).intValue()) : s.substring(start);
                case "year": return a == null ? null : BigDecimal.valueOf(((LocalDateTime) a).getYear());
                case "month": return a == null ? null : BigDecimal.valueOf(((LocalDateTime) a).getMonthValue());
                case "day": return a == null ? null : BigDecimal.valueOf(((LocalDateTime) a).getDayOfMonth());
                // The OData version 2 functions not handled above end here with this exception
                // instead of being evaluated. These include round, floor, ceiling, hour, minute,
                // second, replace, isof and cast.
                default: throw new IllegalArgumentException("unknown function " + name);
            }
        }
    }

    private static final String[][] BINARY = {{"or"}, {"and"}, {"eq", "ne", "gt", "ge", "lt", "le"}, {"add", "sub"}, {"mul", "div", "mod"}};

    private static class Parser {
        final String text;
        int position;

        Parser(String text) {
            this.text = text;
        }

        void skipSpace() {
            while (position < text.length() && text.charAt(position) == ' ') {
                position++;
            }
        }

        ODataExpression expression(int level) {
            if (level == BINARY.length) {
                return unary();
            }
            ODataExpression left = expression(level + 1);
            while (true) {
                skipSpace();
                String operator = null;
                for (String candidate : BINARY[level]) {
                    if (text.startsWith(candidate + " ", position)) {
                        operator = candidate;
                    }
                }
                if (operator == null) {
                    return left;
                }
                position += operator.length();
                List<ODataExpression> operands = new ArrayList<>();
                operands.add(left);
                operands.add(expression(level + 1));
                left = new Call(operator, operands);
            }
        }

        ODataExpression unary() {
            skipSpace();
            if (text.startsWith("not ", position) || text.startsWith("not(", position)) {
                position += 3;
                List<ODataExpression> operand = new ArrayList<>();
                operand.add(unary());
                return new Call("not", operand);
            }
            if (text.startsWith("-", position) && position + 1 < text.length() && !Character.isDigit(text.charAt(position + 1))) {
                position++;
                List<ODataExpression> operand = new ArrayList<>();
                operand.add(unary());
                return new Call("negate", operand);
            }
            return primary();
        }

        ODataExpression primary() {
            skipSpace();
            if (position >= text.length()) {
                throw new IllegalArgumentException("expression ends early: " + text);
            }
            char c = text.charAt(position);
            if (c == '(') {
                position++;
                ODataExpression inner = expression(0);
                expect(')');
                return inner;
            }
            if (c == '\'') {
                return new Literal(quoted());
            }
            if (Character.isDigit(c) || c == '-') {
                int start = position++;
                while (position < text.length() && (Character.isDigit(text.charAt(position)) || ".eE+-".indexOf(text.charAt(position)) >= 0)) {
                    position++;
                }
                BigDecimal number = new BigDecimal(text.substring(start, position));
                // The type suffix is skipped and every number becomes a BigDecimal. So 3L, 12.5M
                // and 12.5D are not told apart, whereas OData version 2 gives them the distinct
                // types Int64, Decimal and Double.
                if (position < text.length() && "MmLlDdFf".indexOf(text.charAt(position)) >= 0) {
                    position++;
                }
                return new Literal(number);
            }
            int start = position;
            while (position < text.length() && (Character.isLetterOrDigit(text.charAt(position)) || "_/.".indexOf(text.charAt(position)) >= 0)) {
                position++;
            }
            String word = text.substring(start, position);
            if (word.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' in " + text);
            }
            if (position < text.length() && text.charAt(position) == '\'') {
                String value = quoted();
                switch (word) {
                    case "datetime": return new Literal(LocalDateTime.parse(value));
                    // The offset is dropped after shifting to UTC. A datetimeoffset literal
                    // therefore equals a datetime literal for the same UTC instant, where OData
                    // version 2 keeps the two as distinct types.
                    case "datetimeoffset": return new Literal(OffsetDateTime.parse(value).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime());
                    // Any other prefixed literal, such as guid'…', time'…' or X'…', is kept as its
                    // plain text. OData version 2 gives these literals their own types.
                    default: return new Literal(value);
                }
            }
            switch (word) {
                case "true": return new Literal(Boolean.TRUE);
                case "false": return new Literal(Boolean.FALSE);
                case "null": return new Literal(null);
                default: break;
            }
            skipSpace();
            if (position < text.length() && text.charAt(position) == '(') {
                position++;
                List<ODataExpression> arguments = new ArrayList<>();
                skipSpace();
                if (text.charAt(position) != ')') {
                    arguments.add(expression(0));
                    skipSpace();
                    while (text.charAt(position) == ',') {
                        position++;
                        arguments.add(expression(0));
                        skipSpace();
                    }
                }
                expect(')');
                return new Call(word, arguments);
            }
            return new Member(word);
        }

        String quoted() {
            StringBuilder value = new StringBuilder();
            position++;
            while (true) {
                if (position >= text.length()) {
                    throw new IllegalArgumentException("unterminated string in " + text);
                }
                char c = text.charAt(position++);
                if (c == '\'') {
                    if (position < text.length() && text.charAt(position) == '\'') {
                        value.append('\'');
                        position++;
                    } else {
                        return value.toString();
                    }
                } else {
                    value.append(c);
                }
            }
        }

        void expect(char c) {
            skipSpace();
            if (position >= text.length() || text.charAt(position) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + position + " in " + text);
            }
            position++;
        }
    }
}
