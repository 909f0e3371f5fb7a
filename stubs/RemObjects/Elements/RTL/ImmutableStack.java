/*
 * Stand-in for the RemObjects Elements runtime (RemObjects.Elements.RTL), which no registry serves.
 * Holds only what the project calls, done on the JDK.
 */
package RemObjects.Elements.RTL;

/** Read helpers of the runtime's ImmutableStack over java.util.Stack. */
public class ImmutableStack {
    public static <T> T Peek__$mapped(java.util.Stack<T> stack) {
        return stack.peek();
    }

    public static <T> int getCount__$mapped(java.util.Stack<T> stack) {
        return stack.size();
    }

    /**
     * The items from the bottom of the stack to its top, in an array typed by the nearest class that all
     * of them share; null for an empty stack, whose item type is not known.
     */
    public static Object[] ToArray__$mapped(java.util.Stack<?> stack) {
        if (stack.isEmpty()) {
            return null;
        }
        Class<?> type = stack.get(0).getClass();
        for (Object item : stack) {
            while (!type.isInstance(item)) {
                type = type.getSuperclass();
            }
        }
        return stack.toArray((Object[]) java.lang.reflect.Array.newInstance(type, stack.size()));
    }
}
