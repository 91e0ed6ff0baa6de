/*
 * Holds up to twenty-one positional string values for a request, filled by whichever constructor
 * matches the argument count and read back by index. Field mValue pairs with getmStr(), and each
 * mValueN pairs with getmStrN(). The request transactions read these positions in a fixed order
 * and join them into an encrypted payload, so the position of an argument, not its name, decides
 * where it lands in the sent text. Any position that a constructor does not take stays null.
 */
package com.garnorex.topsa.shuttle.model.transaction.param;

public class Param implements IParams {
    /**
     * Slot zero; every constructor except the no-argument one sets it, and each transaction places
     * it right after its leading code.
     */
    private String mValue;
    /**
     * Slots one to twenty follow one pattern: slot N is set only by constructors taking at least N
     * plus one arguments and is read through getmStrN().
     */
    private String mValue1;
    private String mValue2;
    private String mValue3;
    private String mValue4;
    private String mValue5;
    private String mValue6;
    private String mValue7;
    private String mValue8;
    private String mValue9;
    private String mValue10;
    private String mValue11;
    private String mValue12;
    private String mValue13;
    private String mValue14;
    private String mValue15;
    private String mValue16;
    private String mValue17;
    private String mValue18;
    private String mValue19;
    private String mValue20;

    /**
     * Leaves every slot null, so each getter returns null; a transaction that reads this object
     * sends the text null in each field position, because Java string concatenation turns null
     * into that word.
     */
    public Param() {
    }

    /**
     * Sets only slot zero; getmStr1() through getmStr20() then return null.
     */
    public Param(String value) {
        this.mValue = value;
    }

    /**
     * Fills slots zero and one, the two values that CreatePasswordTransaction and
     * ForgetOtpTransaction read; new Param("x", "y") makes their payload the leading code followed
     * by @@#x@@#y.
     */
    public Param(String value, String value1) {
        this.mValue = value;
        this.mValue1 = value1;
    }

    /**
     * Fills slots zero to two, the three values ChangePasswordTransaction reads.
     */
    public Param(String value, String value1, String value2) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
    }

    /**
     * Fills slots zero to three, matching the four fields FeedbackTransaction reads.
     */
    public Param(String value, String value1, String value2, String value3) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
    }

    /**
     * Fills slots zero to four; slots five onward stay null.
     */
    public Param(String value, String value1, String value2, String value3, String value4) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
    }

    /**
     * Fills slots zero to five in argument order.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
    }

    /**
     * Fills slots zero to six; an argument passed as null stays null and reaches the payload as
     * the text null.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
    }

    /**
     * Fills slots zero to seven.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;

    }

    /**
     * Fills slots zero to eight, the nine values FixedSearchTransaction reads, where slot eight is
     * sent after the branch id rather than directly after slot seven.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;

    }

    /**
     * Fills slots zero to nine.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;

    }

    /**
     * Fills slots zero to ten; no constructor takes exactly twelve values, so setting slot eleven
     * needs the next form.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;

    }

    /**
     * Fills slots zero to twelve and is the smallest form that sets slot eleven; a caller with
     * only twelve values passes null for value12.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;

    }

    /**
     * Fills slots zero to thirteen.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
    }

    /**
     * Fills slots zero to fourteen.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
    }

    /**
     * Fills slots zero to fifteen.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
        this.mValue15 = value15;

    }

    /**
     * Fills slots zero to sixteen.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
        this.mValue15 = value15;
        this.mValue16 = value16;

    }

    /**
     * Fills slots zero to seventeen.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
        this.mValue15 = value15;
        this.mValue16 = value16;
        this.mValue17 = value17;

    }

    /**
     * Fills slots zero to eighteen; no constructor takes exactly twenty values, so slot nineteen
     * is reachable only through the twenty-one-value form.
     */
    public Param(String value, String value1, String value2,String value3, String value4, String value5, String value6, String value7, String value8,
                 String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17, String value18) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
        this.mValue15 = value15;
        this.mValue16 = value16;
        this.mValue17 = value17;
        this.mValue18 = value18;

    }

    /**
     * Fills every slot and is the only constructor that sets slots nineteen and twenty.
     */
    public Param(String value, String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17, String value18, String value19, String value20) {
        this.mValue = value;
        this.mValue1 = value1;
        this.mValue2 = value2;
        this.mValue3 = value3;
        this.mValue4 = value4;
        this.mValue5 = value5;
        this.mValue6 = value6;
        this.mValue7 = value7;
        this.mValue8 = value8;
        this.mValue9 = value9;
        this.mValue10 = value10;
        this.mValue11 = value11;
        this.mValue12 = value12;
        this.mValue13 = value13;
        this.mValue14 = value14;
        this.mValue15 = value15;
        this.mValue16 = value16;
        this.mValue17 = value17;
        this.mValue18 = value18;
        this.mValue19 = value19;
        this.mValue20 = value20;
    }

    /**
     * Returns slot zero, or null only for an object built with no arguments.
     */
    public String getmStr() {
        return this.mValue;
    }

    /**
     * Returns slot one, or null when fewer than two values were given.
     */
    public String getmStr1() {
        return this.mValue1;
    }

    /**
     * Returns slot two; ChangePasswordTransaction sends it as its last field and
     * FeedbackTransaction as its third.
     */
    public String getmStr2() {
        return this.mValue2;
    }

    /**
     * Returns slot three, the last field FeedbackTransaction sends.
     */
    public String getmStr3() {
        return this.mValue3;
    }

    /**
     * Returns slot four; FixedSearchTransaction reads it and slots five to eight in order.
     */
    public String getmStr4() {
        return this.mValue4;
    }

    /**
     * Returns slot five, or null when fewer than six values were given.
     */
    public String getmStr5() {
        return this.mValue5;
    }

    /**
     * Returns slot six, or null when fewer than seven values were given.
     */
    public String getmStr6() {
        return this.mValue6;
    }

    /**
     * Returns slot seven; in FixedSearchTransaction the branch id follows it.
     */
    public String getmStr7() {
        return this.mValue7;
    }

    /**
     * Returns slot eight; FixedSearchTransaction places it between PrefUtils.getBranchId() and
     * PrefUtils.getEmpId().
     */
    public String getmStr8() {
        return this.mValue8;
    }

    /**
     * Returns slot nine, or null when fewer than ten values were given.
     */
    public String getmStr9() {
        return this.mValue9;
    }

    /**
     * Returns slot ten, or null when fewer than eleven values were given.
     */
    public String getmStr10() {
        return this.mValue10;
    }

    /**
     * Returns slot eleven, null unless a constructor of thirteen or more values was used.
     */
    public String getmStr11() {
        return this.mValue11;
    }

    /**
     * Returns slot twelve, null unless a constructor of thirteen or more values was used.
     */
    public String getmStr12() {
        return this.mValue12;
    }

    /**
     * Returns slot thirteen, or null when fewer than fourteen values were given.
     */
    public String getmStr13() {
        return this.mValue13;
    }

    /**
     * Returns slot fourteen, or null when fewer than fifteen values were given.
     */
    public String getmStr14() {
        return this.mValue14;
    }

    /**
     * Returns slot fifteen, or null when fewer than sixteen values were given.
     */
    public String getmStr15() {
        return this.mValue15;
    }

    /**
     * Returns slot sixteen, or null when fewer than seventeen values were given.
     */
    public String getmStr16() {
        return this.mValue16;
    }

    /**
     * Returns slot seventeen, or null when fewer than eighteen values were given.
     */
    public String getmStr17() {
        return this.mValue17;
    }

    /**
     * Returns slot eighteen, or null when fewer than nineteen values were given.
     */
    public String getmStr18() {
        return this.mValue18;
    }

    /**
     * Returns slot nineteen, null unless the twenty-one-value constructor was used.
     */
    public String getmStr19() {
        return this.mValue19;
    }

    /**
     * Returns slot twenty, null unless the twenty-one-value constructor was used.
     */
    public String getmStr20() {
        return this.mValue20;
    }
}
