package com.evmebex.android.regroup.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.android.regroup.api.RegroupApi;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.contract.GroupMemberContract;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;

import java.util.List;

/**
 * Loads and stores a group's members and runs the owner's and admins' member actions.
 */
public class GroupMemberPresenter extends MvpBasePresenter<GroupMemberContract.MemberView> implements GroupMemberContract.Presenter {

    @Override
    public void requestMembers(final String groupId, String version) {
        RegroupApi.getInstance().getMembers(groupId, version, new RegroupApi.Callback<RegroupApi.MembersPage>() {
            @Override
            public void onSuccess(RegroupApi.MembersPage page) {
                if (page != null && page.getMembers() != null) {
                    storeMembers(groupId, page.getMembers(), page.getV());
                }
                if (!isViewAttached()) {
                    return;
                }
                if (GroupDbHelper.getMembers(groupId).isEmpty()) {
                    getMvpView().showEmptyState();
                } else {
                    getMvpView().onLoadSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().showEmptyState();
                }
            }
        });
    }

    @Override
    public void addAdmin(String groupId, String userId) {
        RegroupApi.getInstance().setAdmin(groupId, userId, action(GroupMemberContract.ACTION_ADD_ADMIN));
    }

    @Override
    public void removeAdmin(String groupId, String userId) {
        RegroupApi.getInstance().unsetAdmin(groupId, userId, action(GroupMemberContract.ACTION_REMOVE_ADMIN));
    }

    @Override
    public void kickMember(String groupId, String userId) {
        RegroupApi.getInstance().kickMember(groupId, userId, action(GroupMemberContract.ACTION_KICK));
    }

    @Override
    public void refreshGroup(String groupId, String updateTime) {
        RegroupApi.getInstance().getGroupInfo(groupId, updateTime, new RegroupApi.Callback<DBGroupInfoBean>() {
            @Override
            public void onSuccess(DBGroupInfoBean result) {
                GroupPresenterImpl.store(result);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private RegroupApi.Callback<Object> action(final int type) {
        return new RegroupApi.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isViewAttached()) {
                    getMvpView().onActionDone(type);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getMvpView().onActionFailed(type, message);
                }
            }
        };
    }

    /**
     * Stores the loaded members with their index letter: "$" for the owner and admins, who are
     * listed first, else the upper-case first letter of the name's pinyin, or "#".
     */
    static void storeMembers(String groupId, List<DBGroupMemberBean> members, String version) {
        for (DBGroupMemberBean member : members) {
            member.setGroup_id(groupId);
            member.setName_cn(indexLetter(member));
        }
        GroupDbHelper.replaceMembers(groupId, members, version);
    }

    static String indexLetter(DBGroupMemberBean member) {
        if (member.getRole() == 1 || member.getRole() == 2) {
            return "$";
        }
        String name = member.getUsername() == null ? "" : member.getUsername().trim();
        String pinyin = name.isEmpty() ? "" : PinyinHelper.getPinyin(name);
        if (pinyin != null && pinyin.length() > 0) {
            String first = pinyin.substring(0, 1).toUpperCase();
            if (first.matches("[A-Z]")) {
                return first;
            }
        }
        return "#";
    }
}
