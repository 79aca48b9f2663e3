/* Stand-in for AssignType of LiteOrm (not served): the key is set by the app, or by SQLite on insert. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
