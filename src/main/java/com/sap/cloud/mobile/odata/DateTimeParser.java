package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CharFunction;

import org.jetbrains.annotations.NotNull;

/**
 * Date and time value string parser.
 *
 */
class DateTimeParser  {

    /**
     * Instances come only from getInstance, which starts scanning at index 0.
     */
    private DateTimeParser() {
    }

    public void assertDone() {
        // Fails if any input is left unconsumed after parsing.
        if (getIndex() != getText().length()) {
            badValue();
        }
    }

    public void assertNext(char next) {
        String text = getText();
        int index = getIndex();
        // Checking the length first keeps charAt in range. The index advances only on a match,
        // because badValue throws.
        boolean ok = (index != text.length() && text.charAt(index) == next);
        if (!ok) {
            badValue();
        }
        setIndex(index + 1);
    }

    public void assertNextText(@NonNull @NotNull String text) {
        for (int i = 0, e = text.length(); i < e; i = i + 1) {
            assertNext(text.charAt(i));
        }
    }

    public void badValue() {
        throw new DateTimeException();
    }

    /**
     * The current index into {@link #getText text} to begin searching.
     *
     * Member getter for index.
     * @return index into text
     */
    public int getIndex() {
        return index_;
    }

    @NonNull @NotNull
    public static DateTimeParser getInstance(@NonNull @NotNull String kind,  @NonNull @NotNull String text) {
        return newDateTimeParser(kind, 0, text);
    }

    /**
     * Denotes a data type to include in invalid value message.
     *
     * Member getter for kind.
     * @return data type name
     */
    @NonNull @NotNull
    public String getKind() {
        return kind_;
    }

    /**
     * The text to search.
     *
     * Member getter for text.
     * @return complete input string to scan
     */
    @NonNull @NotNull
    public String getText() {
        return text_;
    }

    public boolean hasMore() {
        return getIndex() < getText().length();
    }

    /**
     * Consumes an optional character: it advances only on a match and never throws.
     */
    public boolean lookingAt(char next) {
        String text = getText();
        int index = getIndex();
        boolean ok = (index < text.length() && text.charAt(index) == next);
        if (ok) {
            setIndex(index + 1);
        }
        return ok;
    }

    public int nextNumber(int minDigits, int maxDigits, int minValue, int maxValue) {
        return nextNumberX(minDigits, maxDigits, minValue, maxValue, false);
    }

    /**
     * Reads one to nine digits and right-pads them with zeros to nine, e.g. "25" gives 250000000.
     */
    public int nextNumberN() {
        return nextNumberX(1, 9, 0, 999999999, true);
    }

    public int nextNumberP() {
        return nextNumberX(1, 9, 0, 999999999, false);
    }

    /**
     * All consecutive digits are consumed before the limits are checked, so a longer run fails
     * instead of stopping at maxDigits.
     */
    public int nextNumberX(int minDigits, int maxDigits, int minValue, int maxValue, boolean padNine) {
        String text = getText();
        int index = getIndex();
        int value = 0;
        int count = 0;
        int e = text.length();
        while (index < e) {
            char ch = text.charAt(index);
            boolean ok = CharFunction.isDigit(ch);
            if (!ok) {
                break;
            }
            int digit = ch - '0';
            value = value*10 + digit;
            count = count + 1;
            index = index + 1;
        }
        // Padding also raises count to 9, so the maxDigits check of 9 still passes for short
        // input.
        if (padNine && count >= minDigits) {
            while (count < 9) {
                value = value*10;
                count = count + 1;
            }
        }
        boolean ok = (count >= minDigits && count <= maxDigits && value >= minValue && value <= maxValue);
        if (!ok) {
            badValue();
        }
        // The index moves only after validation succeeds, because badValue throws.
        setIndex(index);
        return value;
    }

    @NonNull @NotNull
    public String nextText() {
        com.sap.cloud.mobile.odata.core.CharBuffer result = new com.sap.cloud.mobile.odata.core.CharBuffer();
        String text = getText();
        int index = getIndex();
        int e = text.length();
        while (index < e) {
            char ch = text.charAt(index);
            boolean ok = (CharFunction.isUpperCase(ch) || CharFunction.isLowerCase(ch));
            if (!ok) {
                break;
            }
            result.add(ch);
            index = index + 1;
        }
        setIndex(index);
        return result.toString();
    }

    /**
     * Member setter for index.
     * @param arg new index into text
     */
    public void setIndex(int arg) {
        index_ = arg;
    }

    /**
     * Member setter for kind.
     * @param arg new data type name
     */
    public void setKind(@NonNull @NotNull String arg) {
        kind_ = arg;
    }

    /**
     * Member setter for text.
     * @param arg input string to scan
     */
    public void setText(@NonNull @NotNull String arg) {
        text_ = arg;
    }

    @NonNull @NotNull
    private static DateTimeParser newDateTimeParser(@NonNull @NotNull String kind,  int index,  @NonNull @NotNull String text) {
        DateTimeParser result = new DateTimeParser();
        result.setKind(kind);
        result.setIndex(index);
        result.setText(text);
        return result;
    }

    /** {@link #getIndex index}. */
    private int index_ = 0;
    /** {@link #getKind kind}. */
    @NonNull @NotNull
    private String kind_ = "";
    /** {@link #getText text}. */
    @NonNull @NotNull
    private String text_ = "";

}
