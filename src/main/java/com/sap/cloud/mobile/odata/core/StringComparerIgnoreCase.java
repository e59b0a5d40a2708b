/*
 * Comparer for any nullable operands. It turns each operand into a string through
 * NullableObject.toString, then orders the pair with StringOperator.compareIgnoreCase.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Ignore-case string comparer.
 */
class StringComparerIgnoreCase extends Comparer {
    @Override
    public int compare(@Nullable @org.jetbrains.annotations.Nullable Object lhsAny,
            @Nullable @org.jetbrains.annotations.Nullable Object rhsAny) {
        String lhs = NullableObject.toString(lhsAny);
        String rhs = NullableObject.toString(rhsAny);
        return StringOperator.compareIgnoreCase(lhs, rhs);
    }
}
