/*
 * Maps Activity and Fragment classes to the event handlers they declare, so greenrobot EventBus
 * can read them from a table instead of scanning each class by reflection. The static block fills
 * one HashMap once, at class initialization, through putIndex. Each entry is a
 * SimpleSubscriberInfo holding the subscriber class, a flag that lets the lookup go on to
 * superclasses, and SubscriberMethodInfo items. Each item names a handler method, its event type
 * and, where given, a thread mode. getSubscriberInfo is the only read path and matches on the
 * exact Class, and the index is used only once it is passed to the bus builder.
 */
package com.evmebex.android.event;

import com.evmebex.android.common.AppBarScrollEvent;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.events.EventChatCmdSysMessage;
import com.evmebex.android.events.EventChatTopImage;
import com.evmebex.android.events.yard.EventMomentCollectList;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventNewContactNumber;
import com.evmebex.android.events.EventOrderCenterChangeFragment;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.events.EventWalletCoupons;
import com.evmebex.android.events.EventYardRedNum;
import com.evmebex.android.events.chat.EventChatCollectionDone;
import com.evmebex.android.events.chat.EventChatCollectionStart;
import com.evmebex.android.events.chat.EventChatConnect;
import com.evmebex.android.events.chat.EventChatConnectClosed;
import com.evmebex.android.events.chat.EventChatConnectDone;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.chat.EventRefreshOrderMsg;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.gamearea.EventGameAreaSwitchPage;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventRefGroupCard;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupList;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.events.replay.EventChooseGameInfo;
import com.evmebex.android.events.replay.EventDirectionalOrderCreate;
import com.evmebex.android.events.replay.EventInComeRefresh;
import com.evmebex.android.events.replay.EventMasterStatusChanged;
import com.evmebex.android.events.replay.EventMessageSwitchPage;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.events.replay.EventPlayPushCmd;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.events.replay.EventRefreshGameInfo;
import com.evmebex.android.events.replay.EventRefreshMasterPage;
import com.evmebex.android.events.replay.EventRefreshOrderDetail;
import com.evmebex.android.events.replay.InstantDataSyncEvent;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.events.yard.EventRefreshComment;
import com.evmebex.android.events.yard.EventYardBackYardId;
import com.evmebex.android.events.yard.EventYardDetailNewFeedBack;
import com.evmebex.android.events.yard.EventYardFriendRefresh;
import com.evmebex.android.events.yard.EventYardGroomRefresh;
import com.evmebex.android.events.yard.EventYardMoveRefresh;
import com.evmebex.android.events.yard.EventYardNearRefresh;
import com.evmebex.android.events.yard.EventYardRefresh;
import com.evmebex.android.events.yard.EventYardWriter;
import com.evmebex.android.events.yard.EventYardlistRefresh;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.friends.fragment.FriendFragment;
import com.evmebex.android.gamearea.fragment.GameAreaFragment;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;
import com.evmebex.android.main.fragment.BottomNavigateFragment;
import com.evmebex.android.main.fragment.MainChatFragment;
import com.evmebex.android.me.activity.MyCollectActivity;
import com.evmebex.android.me.activity.MyFeedActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.me.fragment.MyMainFragment;
import com.evmebex.android.me.fragment.UserDynamicFragment;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseFragment;
import com.evmebex.android.mvpbase.BaseRnActivity;
import com.evmebex.android.news.activity.RecommendActivity;
import com.evmebex.android.pay.fragment.WalletContactFragment;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.GroupInactionMembersActivity;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupInvitationActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.activity.GroupMemberListActivity;
import com.evmebex.android.regroup.activity.GroupNoticeActivity;
import com.evmebex.android.regroup.activity.JoinGroupActivity;
import com.evmebex.android.regroup.activity.SearchGroupMemberActivity;
import com.evmebex.android.relogins.fragment.FindThridAccountFragment;
import com.evmebex.android.remessages.activity.PhoneContactActivity;
import com.evmebex.android.remessages.activity.SysMessagesActivity;
import com.evmebex.android.replay.activity.ApplyPlayActivity;
import com.evmebex.android.replay.activity.AskForMasterActivity;
import com.evmebex.android.replay.activity.MasterActivity;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.fragment.CustomerFragment;
import com.evmebex.android.replay.fragment.CustomerPlayFragment;
import com.evmebex.android.replay.fragment.CustomerWaitFragment;
import com.evmebex.android.replay.fragment.MasterFragment;
import com.evmebex.android.replay.fragment.OrderListFragment;
import com.evmebex.android.replay.fragment.PlayMainTabFragment;
import com.evmebex.android.replay.fragment.TakeOrderCenterVoiceCallFragment;
import com.evmebex.android.reyard.activity.CommentPagingActivity;
import com.evmebex.android.reyard.activity.NewsCommentActivity;
import com.evmebex.android.reyard.activity.YardHotCommentActivity;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.reyard.fragment.YardFriendFragment;
import com.evmebex.android.reyard.fragment.YardMainFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract. When an object registers, EventBus asks
 * for its class and then for each superclass it walks up to, and it uses any entry found here in
 * place of reflection for that class.
 */
public class LYGEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class, so a class has at most one entry and a second putIndex
     * for the same class would replace the first. It is written only in the static block below and
     * only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled inside the static initializer, which finishes before any instance exists, so
        // getSubscriberInfo never sees a partly built map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus keep walking to superclasses after this class. Entries that
        // pass no ThreadMode take the library default, POSTING, so the handler runs on whatever
        // thread called post. Each name must match a method declared on that class whose single
        // parameter is exactly the given event type. The library resolves it by name and parameter
        // type when the entry is used, and registration fails if none matches, so renaming a
        // handler means changing its string here.
        putIndex(new SimpleSubscriberInfo(BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayPushPopup.class),
            new SubscriberMethodInfo("onEvent", EventOrderCenterChangeFragment.class),
            new SubscriberMethodInfo("onEvent", EventPlayPushCmd.class),
        }));

        // This entry passes no ThreadMode, so the handler runs with POSTING on the posting thread.
        // The method name alone does not move delivery to the main thread.
        putIndex(new SimpleSubscriberInfo(InviteAddFriendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventInvitePassed.class),
        }));

        // One handler on the posting thread. Any post of EventWalletCoupons reaches it while a
        // MyMainFragment instance is registered.
        putIndex(new SimpleSubscriberInfo(MyMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventWalletCoupons.class),
        }));

        // EventRefGroupMember also reaches GroupMemberListActivity and GroupInvitationActivity, so
        // one post of it refreshes every one of those three that is registered at the time.
        putIndex(new SimpleSubscriberInfo(GroupInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupInfo.class),
        }));

        // Single POSTING handler. Posting EventSyncBlackList from a worker thread runs this
        // handler on that same worker thread.
        putIndex(new SimpleSubscriberInfo(BlackListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncBlackList.class),
        }));

        // Single POSTING handler for EventInComeRefresh, which no other class in this table
        // subscribes to.
        putIndex(new SimpleSubscriberInfo(WalletContactFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventInComeRefresh.class),
        }));

        // EventGroupPublishNotice has three subscribers: here and GroupChatActivity on the posting
        // thread, and MainChatFragment on the main thread.
        putIndex(new SimpleSubscriberInfo(GroupNoticeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class),
        }));

        // Only the last of these five handlers is delivered on the main thread. A post of
        // EventRefreshMasterPage from a background thread reaches this fragment on that background
        // thread, while EventPlayRefreshMasterList is handed over to the main thread.
        putIndex(new SimpleSubscriberInfo(MasterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshMasterPage.class),
            new SubscriberMethodInfo("onEvent", EventRefreshGameInfo.class),
            new SubscriberMethodInfo("onEvent", EventMasterStatusChanged.class),
            new SubscriberMethodInfo("onEvent", EventChooseGameInfo.class),
            new SubscriberMethodInfo("onEvent", EventPlayRefreshMasterList.class, ThreadMode.MAIN),
        }));

        // EventProfileMyMsg also reaches MyMessageActivity, so one post notifies both when both
        // are registered. Only EventGameAreaSwitchPage is forced onto the main thread here.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventProfileMyMsg.class),
            new SubscriberMethodInfo("onEvent", EventPlaySwitchPage.class),
            new SubscriberMethodInfo("onEvent", EventMessageSwitchPage.class),
            new SubscriberMethodInfo("onEvent", EventGameAreaSwitchPage.class, ThreadMode.MAIN),
        }));

        // EventRefreshFriendList is delivered here on the posting thread and to MainChatFragment
        // on the main thread. The two handlers can therefore run on different threads for the same
        // post.
        putIndex(new SimpleSubscriberInfo(FriendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshFriendList.class),
        }));

        // Subscribes to the same three event types as GroupInvitationActivity.
        // SearchGroupMemberActivity shares the first two.
        putIndex(new SimpleSubscriberInfo(GroupMemberListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
        }));

        // EventOrderCenterChangeFragment also reaches BaseActivity, BaseRnActivity and
        // TakeOrderCenterVoiceCallFragment handlers, all on the posting thread.
        putIndex(new SimpleSubscriberInfo(TakeOrderActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventOrderCenterChangeFragment.class),
        }));

        // Object as the event type matches every posted object when event inheritance is on, which
        // is the EventBus builder default. So while an instance of this class is registered, this
        // one handler runs for every post, alongside any more specific handler the instance has.
        putIndex(new SimpleSubscriberInfo(BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Object.class),
        }));

        // Same event and thread mode as MasterFragment's last handler. One post of
        // EventPlayRefreshMasterList from any thread is run on the main thread for both.
        putIndex(new SimpleSubscriberInfo(ApplyPlayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayRefreshMasterList.class, ThreadMode.MAIN),
        }));

        // Subscribes to the same two event types as YardFriendFragment, both on the posting
        // thread.
        putIndex(new SimpleSubscriberInfo(MyFeedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventYardDetailNewFeedBack.class),
            new SubscriberMethodInfo("onEvent", EventYardlistRefresh.class),
        }));

        // Four POSTING handlers. EventGroupKicked and EventGroupInfoModify are shared with
        // GroupCardActivity, and EventGroupKicked also goes to the member-list style activities
        // below.
        putIndex(new SimpleSubscriberInfo(GroupChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class),
            new SubscriberMethodInfo("onEvent", EventGroupInfoModify.class),
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupMemberChange.class),
        }));

        // Shares EventInvitePassed with InviteAddFriendActivity, so one post reaches both if both
        // are registered.
        putIndex(new SimpleSubscriberInfo(PhoneContactActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventInvitePassed.class),
        }));

        // InstantDataSyncEvent also reaches CustomerFragment. Both run on the posting thread.
        putIndex(new SimpleSubscriberInfo(CustomerWaitFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayPushCmd.class),
            new SubscriberMethodInfo("onEvent", InstantDataSyncEvent.class),
        }));

        // The handler has a name other than onEvent, so this string must follow any rename. MAIN
        // means a post from a worker thread is queued to the Android main thread rather than run
        // inline.
        putIndex(new SimpleSubscriberInfo(BaseGreenWebViewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAppBarLayoutScrollable", AppBarScrollEvent.class, ThreadMode.MAIN),
        }));

        // EventRefreshComment has four subscribers: this class, NewsCommentActivity,
        // YardHotCommentActivity and YardMomentDetailActivity. All four use the same method name
        // with no thread mode, so each runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(CommentPagingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventRefreshComment.class),
        }));

        // EventBus matches by the posted object's class. Any post of a ThirdLoginUserinfoBean
        // instance reaches this handler, even though it is not one of the events-package types.
        putIndex(new SimpleSubscriberInfo(FindThridAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", ThirdLoginUserinfoBean.class),
        }));

        // EventSyncGroup also reaches GroupListActivity.
        putIndex(new SimpleSubscriberInfo(ShareGroupSelectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncGroup.class),
        }));

        // DataSynEvent reaches this fragment, PlayMainTabFragment and AskForMasterActivity, each
        // on the main thread. A worker-thread post returns before any of the three handlers run.
        putIndex(new SimpleSubscriberInfo(CustomerPlayFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSynEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewsCommentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventRefreshComment.class),
        }));

        putIndex(new SimpleSubscriberInfo(YardHotCommentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventRefreshComment.class),
        }));

        // Six POSTING handlers on one method name, told apart only by parameter type. Each listed
        // type needs its own onEvent overload on the class.
        putIndex(new SimpleSubscriberInfo(GroupCardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPersonalGroupMemberChange.class),
            new SubscriberMethodInfo("onEvent", EventGroupInfoModify.class),
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventApplyPassed.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupCard.class),
        }));

        // One POSTING handler, shared event type with CustomerWaitFragment.
        putIndex(new SimpleSubscriberInfo(CustomerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", InstantDataSyncEvent.class),
        }));

        // Mixes modes. EventPlayChangeFragment runs on the posting thread, while DataSynEvent is
        // handed to the main thread.
        putIndex(new SimpleSubscriberInfo(PlayMainTabFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayChangeFragment.class),
            new SubscriberMethodInfo("onEvent", DataSynEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MyCollectActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventMomentCollectList.class),
        }));

        // EventYardRedNum runs on the main thread here and in YardMainFragment, but with POSTING
        // in BottomNavigateFragment. A single worker-thread post therefore runs the
        // bottom-navigation handler on that worker and the other two later on the main thread.
        putIndex(new SimpleSubscriberInfo(GameAreaFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventYardRedNum.class, ThreadMode.MAIN),
        }));

        // Three POSTING handlers for yard-related event types that no other entry here lists.
        putIndex(new SimpleSubscriberInfo(UserDynamicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventYardBackYardId.class),
            new SubscriberMethodInfo("onEvent", EventYardRefresh.class),
            new SubscriberMethodInfo("onEvent", EventYardMoveRefresh.class),
        }));

        putIndex(new SimpleSubscriberInfo(JoinGroupActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventApplyPassed.class),
        }));

        // EventMasterStatusChanged also reaches MasterFragment. Both run on the posting thread.
        putIndex(new SimpleSubscriberInfo(MasterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventMasterStatusChanged.class),
        }));

        // Both handlers are forced to the main thread. If the post already comes from the main
        // thread, they are called directly before post returns.
        putIndex(new SimpleSubscriberInfo(YardMainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventYardRedNum.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventYardWriter.class, ThreadMode.MAIN),
        }));

        // EventRefreshOrderDetail is shared with OrderDetailActivity.
        putIndex(new SimpleSubscriberInfo(OrderListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventDirectionalOrderCreate.class),
            new SubscriberMethodInfo("onEvent", EventRefreshOrderDetail.class),
        }));

        putIndex(new SimpleSubscriberInfo(AskForMasterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", DataSynEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RecommendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshRecommendList.class),
        }));

        putIndex(new SimpleSubscriberInfo(MyMessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventProfileMyMsg.class),
        }));

        // Ten handlers, and only EventNewContactNumber is delivered on the main thread. The other
        // nine run on whichever thread posts them, so any UI work in them depends on the caller
        // posting from the main thread.
        putIndex(new SimpleSubscriberInfo(BottomNavigateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshUnreadCount.class),
            new SubscriberMethodInfo("onEvent", EventYardRedNum.class),
            new SubscriberMethodInfo("onEvent", EventYardGroomRefresh.class),
            new SubscriberMethodInfo("onEvent", EventYardNearRefresh.class),
            new SubscriberMethodInfo("onEvent", EventYardFriendRefresh.class),
            new SubscriberMethodInfo("onEvent", EventNewContactNumber.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class),
            new SubscriberMethodInfo("onEvent", FanMsg.class),
            new SubscriberMethodInfo("onEvent", EventSyncBindRoleList.class),
            new SubscriberMethodInfo("onEvent", EventRefreshTagList.class),
        }));

        // FanMsg also reaches BottomNavigateFragment. Both run on the posting thread.
        putIndex(new SimpleSubscriberInfo(FriendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", FanMsg.class),
        }));

        // EventNewCmdSysMessage goes here and to BottomNavigateFragment on the posting thread, and
        // to MainChatFragment on the main thread.
        putIndex(new SimpleSubscriberInfo(SysMessagesActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class),
        }));

        putIndex(new SimpleSubscriberInfo(YardMomentDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", EventRefreshComment.class),
        }));

        // Same two event types as MyFeedActivity, both POSTING.
        putIndex(new SimpleSubscriberInfo(YardFriendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventYardDetailNewFeedBack.class),
            new SubscriberMethodInfo("onEvent", EventYardlistRefresh.class),
        }));

        putIndex(new SimpleSubscriberInfo(GroupInvitationActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupMember.class),
        }));

        putIndex(new SimpleSubscriberInfo(GroupInactionMembersActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupInactionMembersClick.class),
        }));

        putIndex(new SimpleSubscriberInfo(OrderDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshOrderDetail.class),
        }));

        // Every handler here uses MAIN. A post from the main thread calls them directly, while a
        // post from another thread queues them to the main looper and returns first.
        // EventSearchWord is the one handler named onEventMainThread, and it carries MAIN
        // explicitly.
        putIndex(new SimpleSubscriberInfo(MainChatFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupPublishNotice.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRefreshTagList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventConnectStateChanged.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventRefreshFriendList.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", EventSearchWord.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventNewCmdSysMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCmdSysMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnect.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnectDone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCollectionStart.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatCollectionDone.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatConnectClosed.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", EventChatTopImage.class, ThreadMode.MAIN),
        }));

        // EventRefGroupList is subscribed to only here.
        putIndex(new SimpleSubscriberInfo(GroupListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventSyncGroup.class),
            new SubscriberMethodInfo("onEvent", EventRefGroupList.class),
        }));

        // Same three handlers as BaseActivity. Both classes need their own entry because lookup is
        // by exact class, so one entry never covers the other.
        putIndex(new SimpleSubscriberInfo(BaseRnActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventPlayPushPopup.class),
            new SubscriberMethodInfo("onEvent", EventOrderCenterChangeFragment.class),
            new SubscriberMethodInfo("onEvent", EventPlayPushCmd.class),
        }));

        // Two POSTING handlers, for event types that no other entry lists.
        putIndex(new SimpleSubscriberInfo(SingleChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventRefreshOrderMsg.class),
            new SubscriberMethodInfo("onEvent", EventChattingStranger.class),
        }));

        putIndex(new SimpleSubscriberInfo(TakeOrderCenterVoiceCallFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventOrderCenterChangeFragment.class),
        }));

        // EventConnectStateChanged runs on the posting thread here but on the main thread in
        // MainChatFragment.
        putIndex(new SimpleSubscriberInfo(IMChatActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventConnectStateChanged.class),
            new SubscriberMethodInfo("onEvent", EventExternalSendSuccess.class),
        }));

        putIndex(new SimpleSubscriberInfo(SearchGroupMemberActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", EventGroupKicked.class),
            new SubscriberMethodInfo("onEvent", EventPersonalGroupDeleted.class),
        }));

    }

    /**
     * Keys the map by the class the info itself reports, so the key always equals the class given
     * to SimpleSubscriberInfo. A repeated class silently overwrites the earlier entry.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for each class as it walks up a subscriber's hierarchy during
     * registration.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-key lookup, so a subclass of a listed class gets null here. EventBus then scans
        // that subclass by reflection and moves on to its superclass, where an entry such as
        // BaseActivity's can still match.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
