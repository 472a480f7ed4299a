/*
 * Reflection walks the target's class chain, and for each View-typed field it looks up an id
 * resource with the same name, finds that view under root and sets it into the field.
 */
package com.brisalor.user.util;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Binds view fields by name: every View-typed field of the target (its class and superclasses
 * below Activity/Fragment level) that is still null gets the view whose id has the field's name,
 * e.g. a field text_home gets findViewById(R.id.text_home). Fields without such an id stay null.
 */
public class ViewBindUtil {

    public static void bindViews(Object target, View root) {
        String pkg = root.getContext().getPackageName();
        Class<?> cls = target.getClass();
        // The walk stops at the first class whose name lacks the prefix, which keeps framework
        // superclasses out. A target whose own class lies outside the prefix binds nothing.
        while (cls != null && cls.getName().startsWith("com.brisalor.")) {
            for (Field field : cls.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                // getIdentifier returns 0 when the app package has no id with that name.
                int id = root.getResources().getIdentifier(field.getName(), "id", pkg);
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                // Views that are missing under root or are of another type are skipped, so the
                // field stays null instead of the set call throwing.
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // Fields that already hold a value keep it, so calling bindViews again never
                    // replaces a view.
                    if (field.get(target) == null) {
                        field.set(target, view);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
