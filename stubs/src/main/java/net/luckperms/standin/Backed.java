// Stand-in of LuckPerms (the implementation behind net.luckperms:api) written for this project: backs API interfaces with plain objects.
package net.luckperms.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Each call on the interface goes to the backing object's public method of the same name and
 * parameter types (a method returning the object itself returns the proxy), else to the
 * interface's default method; anything else is not part of the stand-in.
 */
final class Backed implements InvocationHandler {

    private final Object target;

    private Backed(Object target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    static <T> T as(Class<T> type, Object target) {
        return (T) Proxy.newProxyInstance(Backed.class.getClassLoader(), new Class<?>[]{type}, new Backed(target));
    }

    static Object unwrap(Object o) {
        return o != null && Proxy.isProxyClass(o.getClass()) && Proxy.getInvocationHandler(o) instanceof Backed b ? b.target : o;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method own;
        try {
            own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            throw new UnsupportedOperationException(method.getName() + " is not in the LuckPerms stand-in");
        }
        if (method.getName().equals("equals") && args.length == 1) args = new Object[]{unwrap(args[0])};
        own.setAccessible(true);
        try {
            Object result = own.invoke(target, args);
            return result == target ? proxy : result;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
