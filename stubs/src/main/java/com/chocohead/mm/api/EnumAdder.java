// Stand-in for Fabric ASM's EnumAdder: builds new constants of an enum through its own constructor
// and appends them to the enum, so values(), valueOf and ClassTinkerers.getEnum all return them.
package com.chocohead.mm.api;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class EnumAdder {
    private final String type;
    private final Object[] parameterTypes;
    private final Map<String, Supplier<Object[]>> additions = new LinkedHashMap<>();

    EnumAdder(String type, Object[] parameterTypes) {
        this.type = type;
        this.parameterTypes = parameterTypes;
    }

    /** @param parameterSupplier the constructor arguments, in the order of the parameter types */
    public EnumAdder addEnum(String name, Supplier<Object[]> parameterSupplier) {
        this.additions.put(name, parameterSupplier);
        return this;
    }

    /**
     * This stub loads and initializes the enum, then adds the constants to it at once. Fabric ASM
     * instead adds them by rewriting the enum's class as it loads, so there build() must run
     * before the enum is first loaded.
     */
    public void build() {
        try {
            ClassLoader loader = EnumAdder.class.getClassLoader();
            Class<?> enumType = Class.forName(this.type, true, loader);
            // javac gives every enum constructor the constant's name and ordinal first.
            Class<?>[] params = new Class<?>[this.parameterTypes.length + 2];
            params[0] = String.class;
            params[1] = int.class;
            for (int i = 0; i < this.parameterTypes.length; i++) params[i + 2] = toClass(this.parameterTypes[i], loader);
            Constructor<?> constructor = enumType.getDeclaredConstructor(params);
            constructor.setAccessible(true);
            // Reflection refuses to create enum constants; a method handle on the constructor does not.
            MethodHandle create = MethodHandles.lookup().unreflectConstructor(constructor);

            Field valuesField = null;
            for (Field field : enumType.getDeclaredFields()) {
                if (field.isSynthetic() && Modifier.isStatic(field.getModifiers()) && field.getType().getComponentType() == enumType) valuesField = field;
            }
            if (valuesField == null) throw new NoSuchFieldException("$VALUES");
            valuesField.setAccessible(true);
            Object[] oldValues = (Object[]) valuesField.get(null);
            Object[] values = Arrays.copyOf(oldValues, oldValues.length + this.additions.size());
            int ordinal = oldValues.length;
            for (Map.Entry<String, Supplier<Object[]>> addition : this.additions.entrySet()) {
                List<Object> args = new ArrayList<>(Arrays.asList(addition.getKey(), ordinal));
                args.addAll(Arrays.asList(addition.getValue().get()));
                values[ordinal++] = create.invokeWithArguments(args);
            }

            // $VALUES is static final, so only Unsafe can replace it; the JDK's caches of the
            // constants (used by valueOf) are cleared so they are rebuilt from the new array.
            Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method put = unsafeType.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
            put.invoke(unsafe, unsafeType.getMethod("staticFieldBase", Field.class).invoke(unsafe, valuesField),
                    unsafeType.getMethod("staticFieldOffset", Field.class).invoke(unsafe, valuesField), values);
            for (String cache : new String[]{"enumConstants", "enumConstantDirectory"}) {
                put.invoke(unsafe, enumType, unsafeType.getMethod("objectFieldOffset", Field.class).invoke(unsafe, Class.class.getDeclaredField(cache)), null);
            }
        } catch (Throwable t) {
            throw new IllegalStateException("Could not add " + this.additions.keySet() + " to " + this.type, t);
        }
    }

    private static Class<?> toClass(Object type, ClassLoader loader) throws ClassNotFoundException {
        if (type instanceof Class) return (Class<?>) type;
        String descriptor = ((String) type).replace('/', '.');
        switch (descriptor) {
            case "Z": return boolean.class;
            case "B": return byte.class;
            case "C": return char.class;
            case "S": return short.class;
            case "I": return int.class;
            case "J": return long.class;
            case "F": return float.class;
            case "D": return double.class;
            default:
                // Arrays keep their descriptor form, which Class.forName accepts.
                return Class.forName(descriptor.startsWith("L") ? descriptor.substring(1, descriptor.length() - 1) : descriptor, false, loader);
        }
    }
}
