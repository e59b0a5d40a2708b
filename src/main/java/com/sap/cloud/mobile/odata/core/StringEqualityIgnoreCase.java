/*
 * Equality for any nullable operands. It converts each operand with NullableObject.toString and
 * tests the pair with StringOperator.equalIgnoreCase.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.Nullable;

/**
 * Ignore-case string equality.
 */
class StringEqualityIgnoreCase extends Equality {
    @Override
    public boolean equal(@Nullable @org.jetbrains.annotations.Nullable Object lhsAny,
            @Nullable @org.jetbrains.annotations.Nullable Object rhsAny) {
        String lhs = NullableObject.toString(lhsAny);
        String rhs = NullableObject.toString(rhsAny);
        return StringOperator.equalIgnoreCase(lhs, rhs);
    }
}
