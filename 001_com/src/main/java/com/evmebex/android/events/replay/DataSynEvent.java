/*
 * Generic event pairing an integer code with an untyped payload; the no-argument form leaves what
 * at 0 and object null.
 */
package com.evmebex.android.events.replay;

public class DataSynEvent {
    public int what;
    public Object object;

    public DataSynEvent(){}

    public DataSynEvent(int what){
        this.what = what;
    }

    public DataSynEvent(int what, Object object){
        this.what = what;
        this.object = object;
    }
}
