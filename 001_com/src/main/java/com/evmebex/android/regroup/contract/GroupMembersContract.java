package com.evmebex.android.regroup.contract;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The members of a group who have not been active for a long time.
 */
public interface GroupMembersContract {

    interface View extends MvpView {

        void showMembers(List<GroupInactionMembersEntity> members);

        void handleRemoveSuccess();

        void showToast(String toast);
    }

    interface Presenter extends MvpPresenter<View> {

        void loadInactionMembers(String userId, String groupId);

        void removeMember(String userId, String groupId, String memberId);
    }
}
