package com.tordadex.jjing.base;

import android.view.View;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the binding class a screen names as its base class's type argument and calls its bind.
 */
final class ViewBindings {

    @SuppressWarnings("unchecked")
    static <VB> VB bind(Class<?> screen, Class<?> base, View root) {
        Class<?> type = screen;
        while (type.getSuperclass() != base) {
            type = type.getSuperclass();
        }
        Type binding = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) ((Class<?>) binding).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + binding, e);
        }
    }
}
