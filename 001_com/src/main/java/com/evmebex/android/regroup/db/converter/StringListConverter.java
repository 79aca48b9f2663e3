package com.evmebex.android.regroup.db.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of ids (user ids, game ids) in one text column as the ids joined with commas,
 * the form the server takes for id lists too. Empty items are dropped on the way back.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    private static final String SEPARATOR = ",";

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        List<String> list = new ArrayList<>();
        if (databaseValue == null || databaseValue.isEmpty()) {
            return list;
        }
        for (String item : databaseValue.split(SEPARATOR)) {
            String id = item.trim();
            if (!id.isEmpty()) {
                list.add(id);
            }
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return convert(entityProperty);
    }

    public List<String> fromDatabase(String databaseValue) {
        return convertToEntityProperty(databaseValue);
    }

    public String toDatabase(List<String> entityProperty) {
        return convertToDatabaseValue(entityProperty);
    }

    /**
     * The ids joined with commas; null or empty gives "".
     */
    public String convert(List<String> ids) {
        StringBuilder joined = new StringBuilder();
        if (ids != null) {
            for (String id : ids) {
                if (id == null || id.isEmpty()) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(SEPARATOR);
                }
                joined.append(id);
            }
        }
        return joined.toString();
    }
}
