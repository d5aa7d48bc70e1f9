/*
 * Carries a sender and an int type, RUN_UPDATE or AIMS_UPDATE, naming which data changed.
 */
package com.galronor.number.app.event;

public class UpdateEvent {

    public static final int RUN_UPDATE = 1;

    public static final int AIMS_UPDATE = 2;

    public Object sender;

    public int type;

    public UpdateEvent(Object sender, int type) {
        this.sender = sender;
        this.type = type;
    }
}
