/*
 * Holds a reflected Method, the name it is exposed under and whether it runs asynchronously; the
 * constructor sets all three, and the setters can replace each one later.
 */
package com.fenvolin.xixianbus.common.bridge;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Method;

public class NativeApiMethod implements Serializable {

    private static final long serialVersionUID = 4053739487475584474L;
    private String methodName;
    private Method method;
    private boolean isAsync;

    /**
     * Both the name and the method are required to be non-null.
     */
    public NativeApiMethod(@NonNull String methodName, @NonNull Method method, boolean async) {
        this.methodName = methodName;
        this.method = method;
        isAsync = async;
    }

    public Method getMethod() {
        return method;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public void setAsync(boolean async) {
        isAsync = async;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
