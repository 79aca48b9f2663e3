/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

public interface GroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onApplicationReceived(String groupId, String groupName, String applicant, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onInvitationAccpted(String groupId, String inviter, String reason);

    void onInvitationDeclined(String groupId, String invitee, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
