/*
 * Carries an int what code, for which the constants 1 to 7 are declared, plus an optional hint,
 * text, object, flag, source and subtype. The fields other than what and hint are filled by
 * chaining the append methods, each of which returns the same instance.
 */
package com.quamenia.ad;

public class EventMsgObject {


    public static final int REQUEST_DATA = 1;
    public static final int REFRESH_VIEW = 2;
    public static final int UPDATE = 3;
    public static final int UPDATE_NAME = 4;
    public static final int DELETE = 5;
    public static final int ADDED = 6;
    public static final int QUERY = 7;
    /**
     * Public, and set only by the two-argument constructor; no append method writes it.
     */
    public String hint;
    private int what;
    private String msg;
    private Object object;
    private boolean is;
    private String sourceFrom;
    private int subType;

    /**
     * what stays 0 here, which matches none of the declared constants.
     */
    public EventMsgObject() {
        super();
    }

    public EventMsgObject(int what) {
        this.what = what;
    }

    /**
     * The overload is chosen by the argument's static type. A String goes to msg, a primitive
     * boolean goes to is, and anything else, including a boxed Boolean, goes to object. Cast a
     * String to Object to store it as object.
     */
    public EventMsgObject append(boolean is) {
        this.is = is;
        return this;
    }

    public EventMsgObject append(Object object) {
        this.object = object;
        return this;
    }


    public EventMsgObject append(String msg) {
        this.msg = msg;
        return this;
    }

    public EventMsgObject appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public EventMsgObject(int what, String hint) {
        super();
        this.what = what;
        this.hint = hint;
    }

    public String getHint() {
        return this.hint;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }

    public String getSourceFrom() {
        return this.sourceFrom;
    }

    public int getSubType() {
        return subType;
    }

    public int getWhat() {
        return what;
    }

    public boolean isIs() {
        return is;
    }

    @Override
    public String toString() {
        return new StringBuffer("EventMsgObject{").append("what=")
                .append(what)
                .append(", hint='")
                .append(hint)
                .append('\'')
                .append(", msg='")
                .append(msg)
                .append('\'')
                .append(", object=")
                .append(object)
                .append(", is=")
                .append(is)
                .append(", sourceFrom=")
                .append(sourceFrom)
                .append(", subType=")
                .append(subType)
                .append('}')
                .toString();
    }

}
