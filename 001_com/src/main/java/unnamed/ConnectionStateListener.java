/*
 * Listens to the chat connection and passes two specific disconnect codes to its
 * ChatConnectionManager as a removed-user or conflict event. Every other disconnect code and every
 * connect event is ignored.
 */
package unnamed;

import com.easemob.EMConnectionListener;

final class ConnectionStateListener implements EMConnectionListener {
    private ChatConnectionManager owner;

    ConnectionStateListener(ChatConnectionManager newOwner) {
        owner = newOwner;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onDisconnected(int error) {
        // -1023: account removed, -1014: logged in on another device
        if (error == -1023) {
            owner.onUserRemoved();
        } else if (error == -1014) {
            owner.onConnectionConflict();
        }
    }
}
