package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ObjectFunction;

/**
 * JSON token.
 */
public abstract class JsonToken {
    /**
     * Get token type.
     *
     * @return token type.
     */
    public abstract int getType();

    /**
     * Redeclared abstract so every token type must supply its own text instead of the Object
     * default.
     */
    @NonNull public abstract String toString();

    void throwExpected(@NonNull String tokenName) {
        // Single-character names are wrapped in quotes, so "]" reads as ']' in the message; longer
        // names appear as given.
        String text =
            tokenName.length() == 1 ?
            CharBuffer.join3("'", tokenName, "'") :
            tokenName;
        // Always throws; the message ends with this token's own text, for example Expected ':',
        // found ,.
        throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join4("Expected ", text, ", found ", ObjectFunction.toString(this)), "."));
    }

    /// The `null` value.
    public static final int NULL_VALUE = 0;
    
    /// A Boolean value.
    public static final int BOOLEAN_VALUE = 1;
    
    /// A numeric value.
    public static final int NUMBER_VALUE = 2;
    
    /// A string value.
    public static final int STRING_VALUE = 3;
    
    /// A tick string value.
    static final int TICK_VALUE = 11;

    /// The ':' character.
    public static final int COLON_CHAR = 4;
    
    /// The ',' character.
    public static final int COMMA_CHAR = 5;

    /// The '[' character.
    public static final int BEGIN_ARRAY = 6;
    
    /// The ']' character.
    public static final int END_ARRAY = 7;
    
    /// The '{' character.
    public static final int BEGIN_OBJECT = 8;
    
    /// The '}' character.
    public static final int END_OBJECT = 9;

    /// The end of the stream.
    public static final int END_STREAM = 10;
}
