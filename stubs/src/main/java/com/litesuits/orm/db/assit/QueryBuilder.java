/* Stand-in for QueryBuilder of LiteOrm (not served): a SELECT over one table, with its values as SQL parameters. */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> tableClass;
    private final WhereBuilder where;
    private String[] columns;
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> tableClass) {
        this.tableClass = tableClass;
        this.where = new WhereBuilder(tableClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> tableClass) {
        return new QueryBuilder<>(tableClass);
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    /** Replaces the condition with the given clause and its values. */
    public QueryBuilder<T> where(String clause, Object... values) {
        where.replace(clause, values);
        return this;
    }

    public QueryBuilder<T> whereAppend(String clause, Object... values) {
        where.append(clause, values);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.and();
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(WhereBuilder.quote(column) + "=?", value);
        return this;
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        where.append(WhereBuilder.quote(column) + "!=?", value);
        return this;
    }

    public QueryBuilder<T> whereLessThan(String column, Object value) {
        where.append(WhereBuilder.quote(column) + "<?", value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        StringBuilder sb = new StringBuilder(WhereBuilder.quote(column)).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        where.append(sb.append(')').toString(), values);
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        String term = WhereBuilder.quote(column) + " DESC";
        orderBy = orderBy == null ? term : orderBy + ", " + term;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        this.limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return tableClass;
    }

    public String[] getColumns() {
        return columns;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
