/*
 * Filters the values of a LongSparseArray with a Kotlin predicate. Matches are returned in index
 * order, which for LongSparseArray is ascending key order.
 */
package app.groups;

import android.util.LongSparseArray;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class LongSparseArrayFiltersKt {
    private final static <T> List<T> filterValues(LongSparseArray<T> array, Function1<? super T, Boolean> predicate) {
        List res = new ArrayList();
        int i = 0;
        int size = array.size();
        while (i < size) {
            long key = array.keyAt(i);
            T value = array.valueAt(i);
            if (predicate.invoke(value).booleanValue()) {
                res.add(value);
            }
            i++;
        }
        return res;
    }

    /**
     * Raw-typed public entry point that delegates to filterValues; an empty array gives an empty
     * list.
     */
    public static final List filterLongSparseArray(LongSparseArray array, Function1 filterBlock) {
        return filterValues(array, filterBlock);
    }
}
