/*
 * Serializable record of an announcement's content and its creation time, both stored as strings
 * and defaulting to empty. toString quotes each value, so an empty field shows as '' in logs.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class V2PublicAnno implements Serializable {

	private static final long serialVersionUID = 7062546409537099247L;
	private String create_time = "";
    private String content = "";

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        return "V2PublicAnno{" +
                "create_time='" + create_time + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
