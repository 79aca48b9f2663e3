package com.evmebex.services;

/**
 * Private chat and sharing, as the chat room asks for them.
 */
public interface SocialService {

    /** Opens the private chat with a user. */
    void chatWith(String userId, String nickname);

    /**
     * Shares a link of the bridge form (evmebex://share?...).
     *
     * @param clickType the share statistics type (16 a chat room)
     * @param shareType the share type the share sheet shows
     * @param ext       the extra data sent with the share statistics
     */
    void share(String shareUrl, int clickType, String shareType, String ext);
}
