/*
 * Wraps a list so items can be mapped and then joined into text. A null list is treated as empty,
 * and each map builds a new list, leaving the earlier one unchanged.
 */
package com.tordadex.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A small chain over a list: map each item, then join the results as text.
 */
public class Linq<T> {
    private final List<T> list;

    private Linq(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    /**
     * Collects the results into a new list in the same order as the input.
     */
    public <R> Linq<R> map(Function<T, R> function) {
        List<R> result = new ArrayList<>();
        for (T item : list) {
            result.add(function.apply(item));
        }
        return new Linq<>(result);
    }

    /**
     * [1, 2, 3] with ", " gives "1, 2, 3"; an empty list gives "". A null item is appended as
     * "null".
     */
    public String join(String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
