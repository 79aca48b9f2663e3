package com.evmebex.share.parser;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.link.UrlParser;

/**
 * Reads what to share from the text that a web page, React Native or the server hands over: a
 * share link ("evmebex://share?title=..&&share_url=.."), or the entity as JSON.
 */
public class ShareEntityParser {

    /**
     * The entity, or null for empty text or JSON that doesn't read.
     */
    public static ShareEntity parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                return JSON.parseObject(trimmed, ShareEntity.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return UrlParser.parseShareEntity(trimmed);
    }

    /**
     * True when the platform names one target (1 WeChat moments, 2 WeChat, 3 Weibo, 4 QQ, 5 QZone,
     * 6 in-app), so the share starts at once without the panel.
     */
    public static boolean isDirectShare(int platform) {
        return platform >= 1 && platform <= 6;
    }
}
