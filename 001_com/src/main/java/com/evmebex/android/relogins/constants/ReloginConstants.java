package com.evmebex.android.relogins.constants;

public class ReloginConstants {

    /**
     * Permissions asked of Weibo when authorizing.
     */
    public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
