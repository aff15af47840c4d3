/*
 * Reads each field the bean's own class declares (inherited fields are not seen), in the order
 * getDeclaredFields returns them, and runs up to three checks on it: NotNull, then NotBlank, then
 * Min. The first failure stops the whole scan.
 */
package com.torritor.android.lib.util.verify;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * Checks the {@link NotNull}, {@link NotBlank} and {@link Min} fields of a bean and throws on the
 * first one that fails.
 */
public class Verify {

    public static void verify(Object entity) throws VerifyException {
        for (Field field : entity.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw fail("cannot be read", field, entity, null);
            }

            NotNull notNull = field.getAnnotation(NotNull.class);
            if (notNull != null && value == null) {
                throw fail("must not be null", field, entity, notNull);
            }

            NotBlank notBlank = field.getAnnotation(NotBlank.class);
            // Text made only of whitespace counts as blank, so "  " fails and " a " passes; a
            // value of any type is judged through its toString().
            if (notBlank != null && (value == null || value.toString().trim().isEmpty())) {
                throw fail("must not be blank", field, entity, notBlank);
            }

            Min min = field.getAnnotation(Min.class);
            // Min skips null and non-number values. The comparison runs in BigDecimal: an Integer
            // 3 under @Min(5) fails with "must not be less than 5.0".
            if (min != null && value instanceof Number
                    && new BigDecimal(value.toString()).compareTo(BigDecimal.valueOf(min.value())) < 0) {
                throw fail("must not be less than " + min.value(), field, entity, min);
            }
        }
    }

    private static VerifyException fail(String msg, Field field, Object entity, Annotation annotation) {
        return new VerifyException(msg).setField(field).setEntity(entity).setAnnotation(annotation);
    }
}
