/*
 * A Serializable pair of one V2UserInfo and one ReplyInfoEntity. Lists of these form the list
 * field in SelfieQuestionDetailEntity.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;

import java.io.Serializable;

public class SelfieAnswerListEntity implements Serializable {

    private static final long serialVersionUID = 3947717921946254461L;
    private V2UserInfo userinfo;
    private ReplyInfoEntity replyinfo;

    public V2UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(V2UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public ReplyInfoEntity getReplyinfo() {
        return replyinfo;
    }

    public void setReplyinfo(ReplyInfoEntity replyinfo) {
        this.replyinfo = replyinfo;
    }

}
