package com.evmebex.android.events.group;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * A group notice was published (received as an IM command). getNoticeBean gives it as the
 * stored notice of the group, marked unread (status 1).
 */
public class EventGroupPublishNotice {

    private final V2GroupNoticeInfo notice;
    private final String groupId;

    public EventGroupPublishNotice(V2GroupNoticeInfo notice, String groupId) {
        this.notice = notice;
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public V2GroupNoticeInfo getInfo() {
        return notice;
    }

    public DBGroupNoticeBean getNoticeBean() {
        if (notice == null) {
            return null;
        }
        JSONObject fields = new JSONObject();
        fields.put("content", notice.getContent());
        fields.put("date", notice.getTime());
        fields.put("status", 1);
        fields.put("groupIdParentId", groupId);
        return JSON.parseObject(fields.toJSONString(), DBGroupNoticeBean.class, Feature.SupportNonPublicField);
    }
}
