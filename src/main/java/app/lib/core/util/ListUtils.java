/*
 * Returns 0 for a null collection instead of throwing.
 */
package app.lib.core.util;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public class ListUtils {

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
