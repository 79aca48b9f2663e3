package com.evmebex.chatroom.cmd.dispatch;

import com.evmebex.chatroom.cmd.bean.ChatRoomCommand;

import java.util.List;

/**
 * Passes the room events pulled from the server, in order, to the handler of the room on screen.
 */
public class CommandDispatcher {

    private static CommandDispatcher instance;
    private Handler handler;

    public static synchronized CommandDispatcher getInstance() {
        if (instance == null) {
            instance = new CommandDispatcher();
        }
        return instance;
    }

    public interface Handler {
        void handle(ChatRoomCommand command);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void dispatch(List<ChatRoomCommand> commands) {
        if (commands == null) {
            return;
        }
        for (ChatRoomCommand command : commands) {
            if (command != null && handler != null) {
                handler.handle(command);
            }
        }
    }
}
