/*
 * Base for IM message payloads, turning them into JSON with fastjson in two forms. toString
 * serializes every property. buildStringMessage applies LocalFieldsFilter, which asks the object
 * being written for its getLocalJSONFields set and drops those names along with any property
 * called localJSONFields.
 */
package com.evmebex.android.im.entity;

import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Set;

public abstract class IMMessageContent implements Parcelable {

    private static class LocalFieldsFilter implements PropertyFilter {
        @Override
        public boolean apply(Object object, String name, Object value) {
            // Objects nested inside the payload that are not message content keep all their
            // properties.
            if (object instanceof IMMessageContent) {
                Set<String> localFields = ((IMMessageContent) object).getLocalJSONFields();
                // A null set drops only the localJSONFields name.
                return (localFields == null || !localFields.contains(name))
                        && !"localJSONFields".equals(name);
            }
            return true;
        }
    }

    protected Set<String> getLocalJSONFields() {
        return null;
    }

    public String buildStringMessage(){
        return JSON.toJSONString(this, new LocalFieldsFilter(), new SerializerFeature[0]);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
