/*
 * Stand-in for org.utils.core (outside code that no registry serves): a small working replacement
 * with only the members that 001_zenmeren calls.
 */
package org.utils.core.listagem;

public enum SortDirection {
    ASCENDING, DESCENDING
}
