/*
 * Lookup tables from Easemob enum ordinals to small case numbers, for message types and notifier
 * events. A slot not set here stays 0, which matches no case.
 */
package unnamed;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;

public final class ChatEventSwitchMap {
    /**
     * Sized from values() at runtime, so each ordinal has a slot; for example, the slot for IMAGE
     * holds 2.
     */
    public static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];
    public static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event;

    static {
        // Each entry is set in its own try block, so if a constant is missing from the library at
        // runtime, only that slot stays 0 and class setup goes on.
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Assigned here rather than at its declaration, but before its entries are filled.
        $SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventDeliveryAck.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventReadAck.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
