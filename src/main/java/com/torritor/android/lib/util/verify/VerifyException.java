/*
 * Signals a failed check on one field of an object. It carries the field, the object, the
 * annotation that failed and a fallback message. Setters return this, so the details can be
 * chained onto a new exception.
 */
package com.torritor.android.lib.util.verify;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("unused")
public class VerifyException extends Exception {


    private Field field;
    private Object entity;
    private Annotation annotation;
    private String errorMsg;


    public VerifyException() {
    }

    public VerifyException(String errMsg) {
        super(errMsg);
        this.errorMsg = errMsg;
    }


    public Annotation getAnnotation() {
        return annotation;
    }

    public Object getEntity() {
        return entity;
    }

    /**
     * Prefers a non-empty message() value of the annotation, replacing ${key} with the field name
     * and ${value} with the field's value on entity; if that value can't be read, only ${key} is
     * replaced. Example: ${key} is ${value} on a field age holding 3 gives age is 3. Otherwise it
     * returns [name: errorMsg] when a field is set, else errorMsg.
     */
    public String getErrorMsg() {
        if (annotation != null) {
            try {
                Method getMsg = annotation.getClass().getMethod("message");
                getMsg.setAccessible(true);
                Object message = getMsg.invoke(annotation);
                getMsg.setAccessible(false);
                String str = String.valueOf(message);
                if (!"".equals(str)) {
                    str = str.replace("${key}", field.getName());

                    try {
                        return str.replace("${value}", String.valueOf(field.get(entity)));
                    } catch (IllegalAccessException | IllegalArgumentException ignored) {
                    }
                    return str;
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {

            }
        }

        if (field != null) return String.format("[%s: %s]", field.getName(), errorMsg);
        return errorMsg;
    }

    public Field getField() {
        return field;
    }

    public VerifyException setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        return this;
    }

    public VerifyException setEntity(Object entity) {
        this.entity = entity;
        return this;
    }

    public VerifyException setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public VerifyException setField(Field field) {
        this.field = field;
        return this;
    }
}
