// Stand-in for Minecraft 1.16.1's DefaultedList (class_2371), so the mod compiles and runs outside the game.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

/** A fixed-size list whose slots start out as one default element. */
public class class_2371<E> extends AbstractList<E> {
    private final Object[] elements;

    private class_2371(Object[] elements) {
        this.elements = elements;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        Object[] elements = new Object[size];
        Arrays.fill(elements, defaultValue);
        return new class_2371<>(elements);
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) this.elements[index];
    }

    @Override
    public E set(int index, E element) {
        // Accepts null, unlike the game, which rejects it.
        E previous = this.get(index);
        this.elements[index] = element;
        return previous;
    }

    @Override
    public int size() {
        return this.elements.length;
    }
}
