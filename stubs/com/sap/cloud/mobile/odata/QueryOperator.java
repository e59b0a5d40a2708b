// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryOperator (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An operator of a $filter expression, with its URL name and precedence (higher binds tighter). */
public class QueryOperator {
    @NonNull public static final QueryOperator OR = new QueryOperator("or", 1, 2);
    @NonNull public static final QueryOperator AND = new QueryOperator("and", 2, 2);
    @NonNull public static final QueryOperator NOT = new QueryOperator("not", 5, 1);
    @NonNull public static final QueryOperator EQUAL = new QueryOperator("eq", 3, 2);
    @NonNull public static final QueryOperator NOT_EQUAL = new QueryOperator("ne", 3, 2);
    @NonNull public static final QueryOperator GREATER_THAN = new QueryOperator("gt", 4, 2);
    @NonNull public static final QueryOperator GREATER_EQUAL = new QueryOperator("ge", 4, 2);
    @NonNull public static final QueryOperator LESS_THAN = new QueryOperator("lt", 4, 2);
    @NonNull public static final QueryOperator LESS_EQUAL = new QueryOperator("le", 4, 2);

    @NonNull private final String name_;
    private final int precedence_;
    private final int arity_;

    private QueryOperator(@NonNull String name, int precedence, int arity) {
        name_ = name;
        precedence_ = precedence;
        arity_ = arity;
    }

    @NonNull
    public String getName() {
        return name_;
    }

    public int getPrecedence() {
        return precedence_;
    }

}
