// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryFormatter (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.StringFunction;

import java.nio.charset.StandardCharsets;

/**
 * Formats queries as URLs relative to the service root, such as
 * {@code Products?$filter=Price%20gt%2010&$select=Name,Price&$orderby=Name%20desc&$top=5}, and
 * data values as URL literals (strings in single quotes, version 2 date/time and GUID prefixes).
 */
public abstract class QueryFormatter {
    /** The URL of {@code query}, relative to the service root. */
    @NonNull
    public static String format(@NonNull DataQuery query, @NonNull DataContext context) {
        if (query.getUrl() != null) {
            return query.getUrl();
        }
        StringBuilder url = new StringBuilder();
        DataMethodCall call = query.getMethodCall();
        boolean v4 = context.getVersionCode() >= DataVersion.ODATA_V4;
        StringBuilder options = new StringBuilder();
        EntitySet set = query.getEntitySet();
        if (set != null) {
            url.append(resourcePath(set));
            if (query.getEntityKey() != null && !set.isSingleton()) {
                url.append(formatEntityKey(query.getEntityKey(), set.getEntityType(), context));
            }
            if (query.getPropertyPath() != null) {
                url.append('/').append(query.getPropertyPath().toString());
            }
        }
        if (call != null) {
            if (url.length() != 0) {
                url.append('/');
            }
            DataMethod method = call.getMethod();
            url.append(method.isBound() ? method.getQualifiedName() : method.getLocalName());
            ParameterList parameters = call.getParameters();
            if (v4 && method.isFunction()) {
                url.append('(');
                for (int i = 0; i < parameters.length(); i++) {
                    Parameter parameter = parameters.get(i);
                    url.append(i == 0 ? "" : ",").append(parameter.getName()).append('=')
                            .append(encode(formatDataValue(parameter.getValue(), context)));
                }
                url.append(')');
            } else if (!v4) {
                for (int i = 0; i < parameters.length(); i++) {
                    Parameter parameter = parameters.get(i);
                    option(options, parameter.getName(), formatDataValue(parameter.getValue(), context));
                }
            }
        }
        if (query.getCountOnly()) {
            url.append("/$count");
        }
        if (query.getQueryFilter() != null) {
            option(options, "$filter", formatExpression(query.getQueryFilter().getExpression(), context, 0));
        }
        if (query.getSearchText() != null) {
            option(options, "$search", query.getSearchText());
        }
        if (query.getSelectItems().length() != 0) {
            StringBuilder select = new StringBuilder();
            for (int i = 0; i < query.getSelectItems().length(); i++) {
                select.append(i == 0 ? "" : ",").append(query.getSelectItems().get(i).getPath().toString());
            }
            option(options, "$select", select.toString());
        }
        if (query.getExpandItems().length() != 0) {
            StringBuilder expand = new StringBuilder();
            for (int i = 0; i < query.getExpandItems().length(); i++) {
                expand.append(i == 0 ? "" : ",").append(query.getExpandItems().get(i).getPath().toString());
            }
            option(options, "$expand", expand.toString());
        }
        if (query.getSortItems().length() != 0) {
            StringBuilder order = new StringBuilder();
            for (int i = 0; i < query.getSortItems().length(); i++) {
                SortItem item = query.getSortItems().get(i);
                order.append(i == 0 ? "" : ",").append(item.getPath().toString());
                if (item.getOrder() == SortOrder.DESCENDING) {
                    order.append(" desc");
                }
            }
            option(options, "$orderby", order.toString());
        }
        if (query.getTopCount() != null) {
            option(options, "$top", query.getTopCount().toString());
        }
        if (query.getSkipCount() != null) {
            option(options, "$skip", query.getSkipCount().toString());
        }
        if (query.getInlineCount()) {
            if (v4) {
                option(options, "$count", "true");
            } else {
                option(options, "$inlinecount", "allpages");
            }
        }
        if (options.length() != 0) {
            url.append('?').append(options);
        }
        return url.toString();
    }

    @NonNull
    private static String resourcePath(@NonNull EntitySet set) {
        String path = set.getResourcePath();
        return path.isEmpty() ? set.getLocalName() : path;
    }

    private static void option(@NonNull StringBuilder options, @NonNull String name, @NonNull String value) {
        options.append(options.length() == 0 ? "" : "&").append(name).append('=').append(encode(value));
    }

    /**
     * Percent-encodes a query option value: letters, digits and the characters that URLs allow
     * unencoded in a query ("-._~!$'()*,;:@/?") stay as they are; a space becomes %20.
     */
    @NonNull
    static String encode(@NonNull String text) {
        StringBuilder buffer = new StringBuilder(text.length());
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~!$'()*,;:@/?".indexOf(c) >= 0) {
                buffer.append((char) c);
            } else {
                buffer.append('%').append(Base16Binary.getIntAsChar(c >> 4)).append(Base16Binary.getIntAsChar(c));
            }
        }
        return buffer.toString();
    }

    @NonNull
    private static String formatExpression(@NonNull Object value, @NonNull DataContext context, int outerPrecedence) {
        if (value instanceof QueryFilter) {
            return formatExpression(((QueryFilter) value).getExpression(), context, outerPrecedence);
        }
        if (value instanceof QueryOperatorCall) {
            QueryOperatorCall call = (QueryOperatorCall) value;
            QueryOperator operator = call.getOperator();
            Object[] operands = call.getOperands();
            String text;
            if (operands.length == 1) {
                text = operator.getName() + " " + formatExpression(operands[0], context, operator.getPrecedence());
            } else {
                text = formatExpression(operands[0], context, operator.getPrecedence()) + " " + operator.getName()
                        + " " + formatExpression(operands[1], context, operator.getPrecedence() + 1);
            }
            return operator.getPrecedence() < outerPrecedence ? "(" + text + ")" : text;
        }
        if (value instanceof PropertyPath) {
            return ((PropertyPath) value).toPath().toString();
        }
        return formatDataValue((DataValue) value, context);
    }

    /** The value as a URL literal, such as 'text' (quotes doubled), 10, true, null, or a version 2 datetime'...'. */
    @NonNull
    public static String formatDataValue(@android.support.annotation.Nullable DataValue value, @NonNull DataContext context) {
        if (value == null) {
            return "null";
        }
        boolean v4 = context.getVersionCode() >= DataVersion.ODATA_V4;
        if (value instanceof StringValue) {
            return "'" + StringFunction.replaceAll(((StringValue) value).getValue(), "'", "''") + "'";
        }
        if (value instanceof GuidValue) {
            return v4 ? value.toString() : "guid'" + value + "'";
        }
        if (value instanceof LocalDateTime) {
            return v4 ? value.toString() : "datetime'" + value + "'";
        }
        if (value instanceof GlobalDateTime) {
            return v4 ? value.toString() : "datetimeoffset'" + value + "'";
        }
        if (value instanceof LocalTime) {
            return v4 ? value.toString() : "time'" + value + "'";
        }
        if (value instanceof DayTimeDuration) {
            return v4 ? "duration'" + value + "'" : "time'" + value + "'";
        }
        if (value instanceof LongValue) {
            return v4 ? value.toString() : value + "L";
        }
        if (value instanceof DecimalValue) {
            return v4 ? value.toString() : value + "M";
        }
        if (value instanceof BinaryValue) {
            return "binary'" + value + "'";
        }
        if (value instanceof EnumValue) {
            return ((EnumValue) value).getEnumType().getQualifiedName() + "'" + ((EnumValue) value).getName() + "'";
        }
        return value.toString();
    }

    /** The key of an entity in URL form: "(value)" for a single key property, "(A=1,B='x')" otherwise. */
    @NonNull
    public static String formatEntityKey(@NonNull EntityKey key, @NonNull EntityType type, @NonNull DataContext context) {
        StringList names = key.getNames();
        StringBuilder buffer = new StringBuilder("(");
        for (int i = 0; i < names.length(); i++) {
            String name = names.get(i);
            if (names.length() > 1) {
                buffer.append(i == 0 ? "" : ",").append(name).append('=');
            }
            buffer.append(encode(formatDataValue(key.get(name), context)));
        }
        return buffer.append(')').toString();
    }

    /** The key values in URL form (version 4 literals). */
    @NonNull
    static String formatKeyValues(@NonNull EntityKey key) {
        return formatEntityKey(key, EntityType.undefined, DataContext.forConversionToString());
    }

    /** The canonical URL of an entity (its entity set and key), relative to the service root. */
    @NonNull
    public static String formatCanonicalURL(@NonNull EntityValue entity, @NonNull DataContext context) {
        return resourcePath(entity.getEntitySet()) + formatEntityKey(entity.getEntityKey(), entity.getEntityType(), context);
    }
}
