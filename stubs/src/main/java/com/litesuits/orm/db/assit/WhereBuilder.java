/* Stand-in for WhereBuilder of LiteOrm (not served): a WHERE clause whose values stay SQL parameters. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public WhereBuilder equals(String column, Object value) {
        return append(quote(column) + "=?", value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        return and().equals(column, value);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** The clause without the WHERE keyword, or null when empty. */
    public String createWhereString() {
        return where.length() == 0 ? null : where.toString();
    }

    /** The values in the order of their placeholders, as SQLite binds them. */
    public String[] getWhereArgs() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object v = args.get(i);
            if (v instanceof Boolean) {
                out[i] = ((Boolean) v) ? "1" : "0";
            } else if (v instanceof Enum) {
                out[i] = ((Enum<?>) v).name();
            } else {
                out[i] = v == null ? null : String.valueOf(v);
            }
        }
        return out;
    }

    WhereBuilder append(String clause, Object... values) {
        where.append(clause);
        if (values != null) {
            for (Object v : values) {
                args.add(v);
            }
        }
        return this;
    }

    WhereBuilder replace(String clause, Object... values) {
        where.setLength(0);
        args.clear();
        return append(clause, values);
    }

    /** Joins the next condition with AND; nothing is added before the first one. */
    WhereBuilder and() {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return this;
    }

    static String quote(String column) {
        return "\"" + column + "\"";
    }
}
