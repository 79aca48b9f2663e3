/*
 * Carries one message string, fixed at construction, as an event object.
 */
package com.evmebex.events;

public class TopToastEvent {
    private final String msg;

    public TopToastEvent(String msg){
        this.msg = msg;
    }

    public String getMsg(){
        return msg;
    }
}
